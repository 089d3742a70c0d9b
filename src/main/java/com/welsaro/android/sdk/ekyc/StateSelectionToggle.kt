package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState as v0_2

/** Toggles the dropdown of [EKycActivity.StateSelection]. */
internal class StateSelectionToggle(
    private val expandedState: v0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Reads the current state and writes its negation, so each click flips open and closed.
        EKycActivity.setStateSelectionExpanded(
            expandedState,
            !EKycActivity.isStateSelectionExpanded(expandedState),
        )
    }
}
