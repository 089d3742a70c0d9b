package com.welsaro.android.sdk.ekyc

import android.content.Context
import f0.z1_2
import j0.k_2
import j0.m_2

/** Compose text for the OTP field of [EKycActivity.VerifyOtpForm]. */
internal class VerifyOtpFormPlaceholder(private val context: Context) :
    Function2<k_2, Int, Unit> {
    override fun invoke(s: k_2, changed: Int) {
        // Skips when the 0xB bits of changed equal 2 and s.t() holds.
        if ((changed and 0xB) == 2 && s.t()) {
            s.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    -11137340,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.VerifyOtpForm.<anonymous>.<anonymous> (EKycActivity.kt:1529)",
                )
            }
            // The label is looked up on each run, not cached in this object.
            val otpLabel = context.getString(R.string.eldevex_ekyc_tf_otp)
            z1_2.b(
                otpLabel,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                s,
                0,
                0,
                65534,
            )
            // Keep this paired with the m_2.Z call, under the same check.
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
