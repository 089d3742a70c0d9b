package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.text.KeyboardActionScope as r_2

/** Action for [EKycActivity.VerifyOtpForm] that calls [EKycViewModel.verifyOtp]. */
internal class VerifyOtpFormVerifyAction(private val viewModel: EKycViewModel) :
    Function1<r_2, Unit> {
    override fun invoke(receiver: r_2) {
        // The receiver is ignored. Every trigger calls verifyOtp.
        viewModel.verifyOtp()
    }
}
