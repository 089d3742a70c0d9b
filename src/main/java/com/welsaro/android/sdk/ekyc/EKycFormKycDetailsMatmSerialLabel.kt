/*
 * Draws the label for the MATM serial number field, looking up the string resource through the
 * held Context each time it composes.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class EKycFormKycDetailsMatmSerialLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val label: String = context.getString(R.string.eldevex_ekyc_tf_matm_serial_number)
        Text(
            label
        )
    }
}
