package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState as v0_2

/** Dismiss callback for [EKycActivity.StateSelection]. */
internal class StateSelectionDismiss(private val expandedState: v0_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // Always writes false. Dismissing never opens the menu.
        EKycActivity.setStateSelectionExpanded(expandedState, false)
    }
}
