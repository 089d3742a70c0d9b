package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope

/** Compose body for one state row in [EKycActivity.StateSelection]. */
internal class StateSelectionItemLabel(
    private val state: State,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips when changed masked with 0x51 is exactly 16, meaning bit 16 is set and bits 1 and
        // 64 are clear, and composer.skipping holds.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    691198320,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.StateSelection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1616)",
                )
            }
            // Shows state.state as text.
            composer.content { Text(state.state) }
            // Keep this paired with the traceEventStart call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
