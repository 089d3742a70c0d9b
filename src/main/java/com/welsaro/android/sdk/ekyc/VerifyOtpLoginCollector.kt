/*
 * Handles the result of sending an OTP. On success it stores the transaction and key ids from the
 * response in the view model and enters the OTP verification step. Otherwise it shows an error.
 * The new state is computed inside update, so the ids are written before the state changes.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class VerifyOtpLoginCollector (private val viewModel: EKycViewModel) :
    FlowCollector<ViewModelResponse> {
    override suspend fun emit(value: ViewModelResponse) {
        viewModel.apply {
            _state.update {
                when (value) {
                    is ViewModelResponse.Success -> {
                        // The cast throws ClassCastException if the success data is not a
                        // SendOtpResponse.
                        val response = value.data as SendOtpResponse
                        // Missing ids are stored as empty strings rather than null.
                        encodeFPTxnId.value = response.encodeFPTxnId ?: ""
                        primaryKeyId.value = response.primaryKeyId ?: ""
                        HomeViewState(isVerifyingOtp = true)
                    }
                    is ViewModelResponse.Failed -> {
                        HomeViewState(isError = true, errorMessage = value.status)
                    }
                    is ViewModelResponse.Error -> {
                        HomeViewState(isError = true, errorMessage = value.throwable?.message)
                    }
                }
            }
        }
    }
}
