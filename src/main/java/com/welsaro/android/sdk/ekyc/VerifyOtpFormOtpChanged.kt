/*
 * Copies each edit of the OTP field into the view model's otp value, unfiltered.
 */
package com.welsaro.android.sdk.ekyc

/** OTP text changed for [EKycActivity.VerifyOtpForm]. */
internal class VerifyOtpFormOtpChanged(private val viewModel: EKycViewModel) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.otp.value = it
    }
}
