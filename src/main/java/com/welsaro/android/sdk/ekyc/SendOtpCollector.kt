/*
 * Handles a send-OTP result for EKycViewModel. On success it keeps the transaction id and primary
 * key from SendOtpResponse in the view model and switches the state to isVerifyingOtp. On Failed
 * or Error it replaces the state with an error flag and message.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SendOtpCollector(private val viewModel: EKycViewModel) : FlowCollector<ViewModelResponse> {
    override suspend fun emit(value: ViewModelResponse) {
        viewModel._state.update {
            when (value) {
                is ViewModelResponse.Success -> {
                    val sendOtpResponse = value.data as SendOtpResponse
                    // A missing id or key is stored as an empty string rather than null.
                    viewModel.encodeFPTxnId.value = sendOtpResponse.encodeFPTxnId ?: ""
                    viewModel.primaryKeyId.value = sendOtpResponse.primaryKeyId ?: ""
                    // The whole state is replaced, so only isVerifyingOtp stays set.
                    HomeViewState(
                        isVerifyingOtp = true
                    )
                }
                is ViewModelResponse.Failed -> {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.status
                    )
                }
                is ViewModelResponse.Error -> {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.throwable?.message
                    )
                }
            }
        }
    }
}
