/*
 * Shows the login pin label as Text, reading the string resource from the held Context whenever
 * this composable runs.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormKycDetailsPinLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_login_pin)
        Text(label)
    }
}
