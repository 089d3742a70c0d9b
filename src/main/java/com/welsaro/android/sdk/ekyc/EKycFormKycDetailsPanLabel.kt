/*
 * Renders the PAN number field's label by resolving its string resource from the stored Context on
 * each composition.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormKycDetailsPanLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_pan_number)
        Text(label)
    }
}
