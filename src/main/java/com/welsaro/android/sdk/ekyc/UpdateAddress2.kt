/*
 * Copies each new text value into the view model's address2 state.
 */
package com.welsaro.android.sdk.ekyc

internal class UpdateAddress2(
    private val viewModel: EKycViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.address2.value = it
    }
}
