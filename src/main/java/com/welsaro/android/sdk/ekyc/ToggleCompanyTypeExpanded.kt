/*
 * Flips the shared expanded flag, opening a closed menu and closing an open one.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

internal class ToggleCompanyTypeExpanded(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
