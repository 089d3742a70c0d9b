/*
 * Composes the label for the second merchant address line, with the text looked up in string
 * resources through the stored context. When the composer is skipping and the change flags match,
 * the label's earlier output is kept. Otherwise a Text is emitted, bracketed by trace events only
 * while tracing is active.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class MerchantAddressLine2Label(
    private val context: Context
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    671835033,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.EKycFormAddress.<anonymous> (EKycActivity.kt:912)"
                )
            }
            composer.content { Text(
                text = context.getString(
                    R.string.eldevex_ekyc_tf_merchant_address_line_2
                )
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
