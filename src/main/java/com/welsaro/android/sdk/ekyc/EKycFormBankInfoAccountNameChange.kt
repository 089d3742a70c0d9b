/*
 * Change callback that puts each account name edit into bankAccountName exactly as typed.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormBankInfoAccountNameChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.bankAccountName.value = it
    }
}
