package com.welsaro.android.sdk.ekyc

import kotlin.jvm.internal.Lambda

internal class EKycShopCityChange(
    private val viewModel: EKycViewModel
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    /**
     * Stores the text as typed with no filter, and an empty string is stored as is.
     */
    override fun invoke(it: String) {
        viewModel.shopCity.value = it
    }
}
