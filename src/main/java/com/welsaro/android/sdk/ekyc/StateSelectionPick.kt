/*
 * Handles a tap on one state in the dropdown. It closes the menu first, then copies the state's
 * name and id into either the merchant fields or the shop fields of the view model.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

/** Item click handler for [EKycActivity.StateSelection]. */
internal class StateSelectionPick(
    private val isMerchant: Boolean,
    private val viewModel: EKycViewModel,
    private val state: State,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        EKycActivity.setStateSelectionExpanded(expandedState, false)
        if (isMerchant) {
            viewModel.merchantState.value = state.state
            viewModel.merchantStateId.value = state.stateId
        } else {
            viewModel.shopState.value = state.state
            viewModel.shopStateId.value = state.stateId
        }
    }
}
