/*
 * Change callback that puts each IFSC edit into bankIfsc without any format check.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormBankInfoIfscChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.bankIfsc.value = it
    }
}
