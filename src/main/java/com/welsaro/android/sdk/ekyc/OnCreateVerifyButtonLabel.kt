/*
 * Renders the verify button's label. Unless Compose lets the group be skipped, it reads the verify
 * title string from the activity and emits it as Text, with optional trace start and end events
 * around it.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope

/** Compose text for the verify button content built in [EKycActivity]'s onCreate. */
internal class OnCreateVerifyButtonLabel(private val activity: EKycActivity) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips when changed masked with 0x51 equals 16 and composer.skipping holds.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -924231861,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:575)",
                )
            }
            // The title is read from the activity's resources on every run that is not skipped,
            // not cached in a field.
            val verifyTitle = activity.getString(R.string.eldevex_ekyc_title_verify)
            composer.content { Text(verifyTitle) }
            // Ends the trace only under the same check as the start above, so the start and end
            // stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
