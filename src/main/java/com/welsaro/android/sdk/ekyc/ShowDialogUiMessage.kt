package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Compose text body showing the message of [EKycActivity.ShowDialogUi]. */
internal class ShowDialogUiMessage(
    private val message: String,
    private val dirty: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 0xB equals 2 and composer.skipping is true.
        // In that case composer.skipToGroupEnd() runs and no text is emitted.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1647728394,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowDialogUi.<anonymous> (EKycActivity.kt:615)",
                )
            }
            composer.content { Text(message) }
            // Close this with the same isTraceInProgress() check that guarded traceEventStart, so the calls stay
            // paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
