/*
 * Change callback that copies each bank name edit into companyBankName without validation.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormBankInfoBankNameChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.companyBankName.value = it
    }
}
