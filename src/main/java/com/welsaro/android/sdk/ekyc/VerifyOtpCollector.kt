/*
 * Turns the OTP verification result into the next screen state. Success asks the UI to start the
 * RD service, while a failure or error shows an error message. Each result replaces the whole
 * state with a fresh HomeViewState.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class VerifyOtpCollector (private val viewModel: EKycViewModel) :
    FlowCollector<ViewModelResponse> {
    override suspend fun emit(value: ViewModelResponse) {
        when (value) {
            is ViewModelResponse.Success -> {
                viewModel.apply {
                    // Only startRDService is set, so sending, verifying and error flags all fall
                    // back to false.
                    _state.update { HomeViewState(startRDService = true) }
                }
            }
            is ViewModelResponse.Failed -> {
                viewModel.apply {
                    _state.update { HomeViewState(isError = true, errorMessage = value.status) }
                }
            }
            is ViewModelResponse.Error -> {
                viewModel.apply {
                    _state.update { HomeViewState(isError = true, errorMessage = value.throwable?.message) }
                }
            }
        }
    }
}
