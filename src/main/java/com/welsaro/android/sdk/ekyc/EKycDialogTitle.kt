package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.Text

/**
 * Title content for the dialog; dirty is the outer change mask.
 */
internal class EKycDialogTitle(
    private val title: String,
    private val dirty: Int
) :
    Function2<Composer, Int, Unit> {
    /**
     * In changed, 11 (0b1011) selects the bits tested, and only a masked value of 2 allows
     * skipping.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Draw the title unless the input is unchanged and the composer may skip it
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2121247337,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowDialogUi.<anonymous> (EKycActivity.kt:612)"
                )
            }
            composer.content { Text(title) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the group's earlier output when nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
