package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope

/** Lazy list body for [EKycActivity.ShowRdServiceList]. */
internal class RdServiceList(
    private val deviceNames: List<String>,
    private val activity: EKycActivity,
    private val packageNames: List<String>,
    private val pidOptions: List<String>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // One item is created per entry of deviceNames, so an empty list shows no rows. The key
        // -1773255336 must match the traceEventStart id in RdServiceItem.
        lazyListScope.items(
            deviceNames.size,
            itemContent = composableLambdaInstance(
                -1773255336,
                true,
                RdServiceItem(activity, packageNames, pidOptions, deviceNames),
            ).asSlot(),
        )
    }
}
