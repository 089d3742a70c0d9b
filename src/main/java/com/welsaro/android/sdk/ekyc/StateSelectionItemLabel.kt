package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Text
import androidx.compose.runtime.Composer as k_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope as o0_2

/** Compose body for one state row in [EKycActivity.StateSelection]. */
internal class StateSelectionItemLabel(
    private val tempState: State,
) : Function3<o0_2, k_2, Int, Unit> {
    override fun invoke(
        scope: o0_2,
        composer: k_2,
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
            // Shows tempState.state as text.
            composer.content { Text(tempState.state.toString()) }
            // Keep this paired with the traceEventStart call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
