/*
 * Closes the company type menu by setting the shared expanded flag to false.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

internal class CollapseCompanyType(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
