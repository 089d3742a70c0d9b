/*
 * Turns each KYC-details submission result into the next screen state. On success it either starts
 * the OTP step or marks the flow complete. A failure or error becomes an error state with a
 * message. Each update replaces the whole state, so earlier flags are cleared.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SubmitKycDetailsCollector(private val viewModel: EKycViewModel) :
    FlowCollector<ViewModelResponse> {
    override suspend fun emit(value: ViewModelResponse) {
        when (value) {
            is ViewModelResponse.Success -> {
                viewModel.apply {
                    // Without Eldevex approval an OTP is still needed; otherwise the KYC is done.
                    if (!isEldevexKycApproved.value) {
                        sendOtp()
                    } else {
                        _state.update { HomeViewState(isSuccess = true) }
                    }
                }
            }
            is ViewModelResponse.Failed -> {
                // Failed carries its reason in status, which becomes the shown error message.
                viewModel._state.update { HomeViewState(isError = true, errorMessage = value.status) }
            }
            is ViewModelResponse.Error -> {
                // The message is null when there is no throwable or the throwable has no message.
                viewModel._state.update { HomeViewState(isError = true, errorMessage = value.throwable?.message) }
            }
        }
    }
}
