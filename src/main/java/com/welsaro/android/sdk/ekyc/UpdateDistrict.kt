/*
 * Copies each new text value into the view model's district state.
 */
package com.welsaro.android.sdk.ekyc

internal class UpdateDistrict(
    private val viewModel: EKycViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.district.value = it
    }
}
