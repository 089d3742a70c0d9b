/*
 * Change callback that writes every pincode edit into the view model's pincode state with no
 * filtering.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormAddressPincodeChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.pincode.value = it
    }
}
