/*
 * Ignores the keyboard action scope and forwards the key press to the view model's verifyOtp, as
 * the verify button does.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.text.KeyboardActionScope

/** Action for [EKycActivity.VerifyOtpForm] that calls [EKycViewModel.verifyOtp]. */
internal class VerifyOtpFormVerifyAction(private val viewModel: EKycViewModel) :
    Function1<KeyboardActionScope, Unit> {
    override fun invoke(receiver: KeyboardActionScope) {
        viewModel.verifyOtp()
    }
}
