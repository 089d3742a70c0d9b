package com.welsaro.android.sdk.ekyc

/** Button click that calls [EKycViewModel.verifyOtp]. */
internal class OnCreateVerifyAction(private val activity: EKycActivity) : () -> Unit {
    override fun invoke() {
        // activity.viewModel is read at click time, not when this handler is created.
        activity.viewModel.verifyOtp()
    }
}
