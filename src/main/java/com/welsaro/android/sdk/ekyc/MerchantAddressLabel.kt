/*
 * Composes the label for the merchant address field, with the text read from string resources
 * through the context held at construction. The early branch lets the runtime keep the previous
 * text when nothing the label depends on has changed. Otherwise the text is emitted between
 * optional trace start and end events.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class MerchantAddressLabel(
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
                    -1393702992,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.EKycFormAddress.<anonymous> (EKycActivity.kt:897)"
                )
            }
            composer.content { Text(
                text = context.getString(
                    R.string.eldevex_ekyc_tf_merchant_address
                )
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
