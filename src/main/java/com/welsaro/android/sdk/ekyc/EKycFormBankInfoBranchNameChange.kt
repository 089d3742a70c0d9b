/*
 * Change callback that writes each branch name edit into bankBranchName unchanged.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormBankInfoBranchNameChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.bankBranchName.value = it
    }
}
