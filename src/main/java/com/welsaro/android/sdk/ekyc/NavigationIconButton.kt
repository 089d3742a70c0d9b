/*
 * Composes the top bar's navigation button as a function object that takes a composer and change
 * flags. Its click handler is a NavigationFinishAction over the same activity, so pressing the
 * icon ends that activity.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Top bar navigation icon: a back arrow. Pressing it finishes the activity.
 */
internal class NavigationIconButton(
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
                    293011891,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.Content.<anonymous>.<anonymous> (EKycActivity.kt:740)"
                )
            }
            // A new NavigationFinishAction is created on each composition that is not skipped.
            composer.content { IconButton(
                onClick = NavigationFinishAction(activity),
                content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
