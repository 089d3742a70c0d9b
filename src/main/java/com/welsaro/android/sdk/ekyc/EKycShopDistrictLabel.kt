/*
 * Supplies the shop district label, read from the merchant district string resource, as a
 * composable lambda taking a Composer and a change mask; it either skips its group or emits the
 * label as Text.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.Text

internal class EKycShopDistrictLabel(private val context: Context) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Draw the label unless the input is unchanged and the composer may skip it
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -361061298,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.EKycFormShopAddress.<anonymous> (EKycActivity.kt:1061)"
                )
            }
            composer.content { Text(context.getString(R.string.eldevex_ekyc_tf_merchant_district)) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
