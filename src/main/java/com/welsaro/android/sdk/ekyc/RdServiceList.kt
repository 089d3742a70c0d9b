package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope

/** Lazy list body for [EKycActivity.ShowRdServiceList]. */
internal class RdServiceList(
    private val rdPackageList: List<String>,
    private val activity: EKycActivity,
    private val rdPackageListKeys: List<String>,
    private val rdPackageXmlList: List<String>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // One item is created per entry of rdPackageList, so an empty list shows no rows. The key
        // -1773255336 must match the traceEventStart id in RdServiceItem.
        lazyListScope.items(
            rdPackageList.size,
            itemContent = composableLambdaInstance(
                -1773255336,
                true,
                RdServiceItem(activity, rdPackageListKeys, rdPackageXmlList, rdPackageList),
            ).asSlot(),
        )
    }
}
