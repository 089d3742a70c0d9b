/*
 * Draws the bank account name field's label as Text, looking up the string resource through the
 * stored Context each time it composes.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormBankInfoAccountNameLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_bank_account_name)
        Text(
            label
        )
    }
}
