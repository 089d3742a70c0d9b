package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.padding

/** Compose body for the row text of [EKycActivity.ShowRdServiceList]. */
internal class RdServiceItemLabel(
    private val deviceNames: List<String>,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the 0xB bits of changed equal 2 and composer.skipping holds.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1175743566,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowRdServiceList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:701)",
                )
            }
            // The row text is deviceNames[index]. The index comes from RdServiceList, which
            // sizes the list from deviceNames.
            val modifier = Modifier.padding(16.dp)
            // The composable key -1175743566 passed in RdServiceItem must match the traceEventStart id
            // above. If either key changes, change both.
            composer.content { Text(deviceNames[index], modifier, style = TextStyle(fontSize = 14.sp)) }
            // Keep this paired with the traceEventStart call, under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
