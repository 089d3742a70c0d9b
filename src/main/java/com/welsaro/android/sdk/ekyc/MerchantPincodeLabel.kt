/*
 * Composes the label for the merchant pincode field, with the text taken from string resources
 * through the context held by the instance. If the composer is skipping and the change flags
 * match, the group's earlier output stays as it was. Otherwise the Text is emitted, with trace
 * events around it only while a trace is in progress.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class MerchantPincodeLabel(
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
                    55605110,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.EKycFormAddress.<anonymous> (EKycActivity.kt:951)"
                )
            }
            composer.content { Text(
                text = context.getString(
                    R.string.eldevex_ekyc_tf_merchant_pincode
                )
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
