/*
 * Renders the aadhar number field's label as Text, reading its string resource from the stored
 * Context on every composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormKycDetailsAadharLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_aadhar_number)
        Text(label)
    }
}
