/*
 * Renders the bank branch name label by reading its string resource from the given Context each
 * composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormBankInfoBranchNameLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_bank_branch_name)
        Text(label)
    }
}
