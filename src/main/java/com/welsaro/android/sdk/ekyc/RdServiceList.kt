package com.welsaro.android.sdk.ekyc

import q0.c_2
import z.b0_2
import z.c0_2

/** Lazy list body for [EKycActivity.ShowRdServiceList]. */
internal class RdServiceList(
    private val rdPackageList: List<String>,
    private val activity: EKycActivity,
    private val rdPackageListKeys: List<String>,
    private val rdPackageXmlList: List<String>,
) : Function1<c0_2, Unit> {
    override fun invoke(lazyListScope: c0_2) {
        // One item is created per entry of rdPackageList, so an empty list shows no rows. The key
        // -1773255336 must match the m_2.Z id in RdServiceItem.
        b0_2.a(
            lazyListScope,
            rdPackageList.size,
            null,
            null,
            c_2.c(
                -1773255336,
                true,
                RdServiceItem(activity, rdPackageListKeys, rdPackageXmlList, rdPackageList),
            ),
            6,
            null,
        )
    }
}
