/*
 * Adapts the activity's default content to a content slot that receives padding values. It ignores
 * the padding and calls the stored content function inside optional trace events.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class EKycContentScaffold(
    private val defaultContent: (Composer, Int) -> Unit,
    private val dirty: Int
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        it: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -700871596,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.Content.<anonymous> (EKycActivity.kt:755)"
                )
            }
            // Passes a masked part of the dirty value captured at construction, not this call's
            // changed argument, so the inner content's skipping follows the outer caller's state.
            defaultContent(composer, dirty and 0xE)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
