package com.welsaro.android.sdk.ekyc

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Compose text for the OTP field of [EKycActivity.VerifyOtpForm]. */
internal class VerifyOtpFormPlaceholder(private val context: Context) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the 0xB bits of changed equal 2 and composer.skipping holds.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -11137340,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.VerifyOtpForm.<anonymous>.<anonymous> (EKycActivity.kt:1529)",
                )
            }
            // The label is looked up on each run, not cached in this object.
            val otpLabel = context.getString(R.string.eldevex_ekyc_tf_otp)
            composer.content { Text(otpLabel) }
            // Keep this paired with the traceEventStart call, under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
