/*
 * Builds the items of the state dropdown from the view model's state list. Each entry becomes a
 * DropdownMenuItem, with a StateSelectionItemLabel as its label and a StateSelectionPick as its
 * click. The isMerchant flag and the shared expandedState are passed through to each pick, so a
 * tap can fill the merchant or shop fields and close the menu.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.ColumnScope

/** Dropdown content for [EKycActivity.StateSelection]. */
internal class StateSelectionMenu(
    private val viewModel: EKycViewModel,
    private val isMerchant: Boolean,
    private val expandedState: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1338395768,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.StateSelection.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1604)",
                )
            }
            val states = viewModel.states.value
            // A null states value gives an empty menu, and so does an empty list.
            if (states != null) {
                for (state in states) {
                    // This key must match the traceEventStart id in StateSelectionItemLabel, so
                    // change both together.
                    val label = composableLambda(composer, 691198320, true, StateSelectionItemLabel(state))
                    composer.content {
                        DropdownMenuItem(
                            StateSelectionPick(isMerchant, viewModel, state, expandedState),
                            content = label.asSlot(),
                        )
                    }
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
