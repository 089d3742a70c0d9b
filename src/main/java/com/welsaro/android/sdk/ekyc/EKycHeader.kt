/*
 * Draws the header row, with the configured name on the left and the activity's version number on
 * the right, vertically centred. The name is read from the app-wide EKycApp instance's
 * configuration, so it reflects whatever configuration that instance holds when the header is
 * composed.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class EKycHeader(
    private val activity: EKycActivity
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2062483505,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.Content.<anonymous>.<anonymous> (EKycActivity.kt:724)"
                )
            }
            // fillMaxWidth makes the row span the header, and weight(1f) on the name gives it all
            // the width left after the version text is measured, pushing the version to the end.
            composer.content { Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Configured name, or empty when no configuration is set
                Text(
                    text = EKycApp.instance.eKycConfig?.name ?: "",
                    Modifier.weight(1f)
                )
                // Drawn in the theme's onPrimary colour and caption style, which sets it apart
                // from the name.
                Text(
                    text = activity.versionNumber,
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.caption
                )
            } }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
