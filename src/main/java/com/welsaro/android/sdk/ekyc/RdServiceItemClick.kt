package com.welsaro.android.sdk.ekyc

/** Click handler for one row in [EKycActivity.ShowRdServiceList]. */
internal class RdServiceItemClick(
    private val activity: EKycActivity,
    private val rdPackageListKeys: List<String>,
    private val index: Int,
    private val rdPackageXmlList: List<String>,
) : () -> Unit {
    override fun invoke() {
        // index must be valid for both lists, or an IndexOutOfBoundsException is thrown. The keys
        // and XML lists need at least as many entries as rdPackageList.
        activity.selectedRdPackageName = rdPackageListKeys[index].toString()
        activity.selectedCaptureXml = rdPackageXmlList[index]
        // Both selections are stored before this call, so capture starts with this row's package
        // name and XML already on the activity.
        activity.startCaptureFingerPrint()
    }
}
