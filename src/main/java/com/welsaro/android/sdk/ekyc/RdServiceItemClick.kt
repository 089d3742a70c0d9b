package com.welsaro.android.sdk.ekyc

/** Click handler for one row in [EKycActivity.ShowRdServiceList]. */
internal class RdServiceItemClick(
    private val activity: EKycActivity,
    private val packageNames: List<String>,
    private val index: Int,
    private val pidOptions: List<String>,
) : () -> Unit {
    override fun invoke() {
        // index must be valid for both lists, or an IndexOutOfBoundsException is thrown. The
        // package name and PID options lists need at least as many entries as deviceNames.
        activity.selectedRdPackageName = packageNames[index]
        activity.selectedCaptureXml = pidOptions[index]
        // Both selections are stored before this call, so capture starts with this row's package
        // name and XML already on the activity.
        activity.startCaptureFingerPrint()
    }
}
