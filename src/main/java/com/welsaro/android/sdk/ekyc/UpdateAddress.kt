/*
 * Writes each edited text into the view model's address state unchanged.
 */
package com.welsaro.android.sdk.ekyc

internal class UpdateAddress(
    private val viewModel: EKycViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.address.value = it
    }
}
