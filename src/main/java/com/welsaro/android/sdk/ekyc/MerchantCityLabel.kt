/*
 * Composes the label for the merchant city field, with the text resolved from string resources
 * through the context captured at construction. A skipping composer with matching change flags
 * reuses the last output for this group. Every other call emits the Text, wrapped in trace start
 * and end events when tracing is on.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class MerchantCityLabel(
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
                    1898080824,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.EKycFormAddress.<anonymous> (EKycActivity.kt:929)"
                )
            }
            composer.content { Text(
                text = context.getString(
                    R.string.eldevex_ekyc_tf_merchant_city
                )
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
