package com.welsaro.android.sdk.ekyc

import kotlin.jvm.internal.Lambda

internal class EKycDismissAction(private val activity: EKycActivity) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // The view model is read from the activity on each call, not kept here.
        activity.viewModel.dismiss()
    }
}
