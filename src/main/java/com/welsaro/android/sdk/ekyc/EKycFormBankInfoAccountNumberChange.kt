/*
 * Change callback that stores every edit in companyBankAccountNumber directly, with no digit or
 * length check applied.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormBankInfoAccountNumberChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.companyBankAccountNumber.value = it
    }
}
