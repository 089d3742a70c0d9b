package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope

/** Item body for [EKycActivity.ShowRdServiceList]. */
@OptIn(ExperimentalMaterialApi::class)
internal class RdServiceItem(
    private val activity: EKycActivity,
    private val packageNames: List<String>,
    private val pidOptions: List<String>,
    private val deviceNames: List<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Index bits 0x70 are computed only when the caller left them unset: 32 if
        // composer.changed(index) is true, else 16.
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // 0x2D1 & dirty equals 144 (0x90) only if the index bits are 16 and bit 0x80 is set. For
        // example, changed 0x80 with composer.changed(index) false gives dirty 0x90, so the body is skipped.
        if (dirty and 0x2D1 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1773255336,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowRdServiceList.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:691)",
                )
            }
            val modifier = Modifier.fillMaxWidth()
            val elevation = 4.dp
            // A new click handler is built per row and captures this row's index.
            val label = composableLambda(composer, -1175743566, true, RdServiceItemLabel(deviceNames, index))
            composer.content {
                Card(
                    RdServiceItemClick(activity, packageNames, index, pidOptions),
                    modifier,
                    elevation = elevation,
                    content = label.asSlot(),
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
