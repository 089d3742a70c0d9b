/*
 * Renders the label for the company account number field, resolving its string resource from the
 * held Context whenever this composable runs.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormBankInfoAccountNumberLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_company_account_number)
        Text(
            label
        )
    }
}
