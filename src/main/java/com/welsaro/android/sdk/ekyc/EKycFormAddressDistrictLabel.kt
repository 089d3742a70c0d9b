/*
 * Shows the district field's label as Text, reading the string resource from the held Context on
 * each composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormAddressDistrictLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_merchant_district)
        Text(label)
    }
}
