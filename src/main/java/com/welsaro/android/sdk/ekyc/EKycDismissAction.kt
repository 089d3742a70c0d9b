/*
 * Forwards a dismiss request from the UI to the activity's view model.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycDismissAction(private val activity: EKycActivity) : Function0<Unit> {

    override fun invoke() {
        activity.viewModel.dismiss()
    }
}
