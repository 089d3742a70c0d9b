/*
 * Shows the IFSC code field's label, resolving the string resource from the held Context each
 * composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormBankInfoIfscLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_bank_ifsc_code)
        Text(label)
    }
}
