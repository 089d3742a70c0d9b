/*
 * Stores every shop city edit directly in the view model's state.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycShopCityChange(
    private val viewModel: EKycViewModel
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.shopCity.value = it
    }
}
