/*
 * Writes each edited text into the view model's city state unchanged.
 */
package com.welsaro.android.sdk.ekyc

internal class UpdateCity(
    private val viewModel: EKycViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.city.value = it
    }
}
