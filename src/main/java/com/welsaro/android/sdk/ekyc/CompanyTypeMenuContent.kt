/*
 * Builds the body of the company type dropdown, with one menu item for each entry in the view
 * model's company type list. Each item gets a label built from CompanyTypeItemContent and a
 * SelectCompanyType click handler. That handler shares the expanded flag with the menu, so one
 * choice both records the type and closes the menu.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyTypeMenuContent(
    private val viewModel: EKycViewModel,
    private val expandedState: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1084176410,
                changed,
                -1,
                "com.welsaro.android.sdk.ekyc.EKycActivity.CompanyTypeSelection.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1680)"
            )
        }
        // One menu item per company type known to the view model
        viewModel.companyTypes.value?.forEach { companyType ->
            val label = composableLambda(
                composer,
                -1110360360,
                true,
                CompanyTypeItemContent(companyType)
            )
            // Items are emitted in list order, and a null or empty list yields a menu with no
            // items. Each item's click handler captures that entry's company type, and a fresh one
            // is built on every recomposition that is not skipped.
            composer.content { DropdownMenuItem(
                onClick = SelectCompanyType(viewModel, companyType, expandedState),
                content = label.asSlot()
            ) }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
