/*
 * Closes the state dropdown on dismiss by setting the shared expanded state to false.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

/** Dismiss callback for [EKycActivity.StateSelection]. */
internal class StateSelectionDismiss(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        EKycActivity.setStateSelectionExpanded(expandedState, false)
    }
}
