/*
 * Shows the company bank name label as Text; the string is fetched from the stored Context on
 * every composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormBankInfoBankNameLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_company_bank_name)
        Text(
            label
        )
    }
}
