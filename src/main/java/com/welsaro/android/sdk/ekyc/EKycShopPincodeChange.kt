/*
 * Stores every pincode edit in the view model without checking its format.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycShopPincodeChange(
    private val viewModel: EKycViewModel
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.shopPincode.value = it
    }
}
