package com.welsaro.android.sdk.ekyc

/**
 * Callback which is triggered by the retry button.
 */
internal fun EKycActivityOnCreateRetry(activity: EKycActivity): () -> Unit = {
    activity.viewModel.checkRdStatus()
}
