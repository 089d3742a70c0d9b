package com.welsaro.android.sdk.ekyc

import kotlin.jvm.internal.Lambda

internal class EKycShopPincodeChange(
    private val viewModel: EKycViewModel
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    /**
     * Stores the text as typed with no filter or length limit here.
     */
    override fun invoke(it: String) {
        viewModel.shopPincode.value = it
    }
}
