/*
 * Flips the dropdown's open flag by reading the current value through the activity helper and
 * writing back its negation.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

/** Toggles the dropdown of [EKycActivity.StateSelection]. */
internal class StateSelectionToggle(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        EKycActivity.setStateSelectionExpanded(
            expandedState,
            !EKycActivity.isStateSelectionExpanded(expandedState),
        )
    }
}
