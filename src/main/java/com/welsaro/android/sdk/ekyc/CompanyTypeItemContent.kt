/*
 * Renders one company type as a text label inside a dropdown menu row, using the type's
 * description. CompanyTypeMenuContent wraps an instance of it with composableLambda and passes it
 * as the content slot of each menu item.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyTypeItemContent(
    private val companyType: CompanyType
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed since the last composition: skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Leaves this group's previously emitted text in place and returns before tracing
            // starts, so no trace event is opened for a skipped call.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1110360360,
                changed,
                -1,
                "com.welsaro.android.sdk.ekyc.EKycActivity.CompanyTypeSelection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1686)"
            )
        }
        composer.content { Text(
            text = companyType.mccDescription.toString()
        ) }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
