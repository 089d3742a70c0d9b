package com.welsaro.android.sdk.ekyc

import f0.z1_2
import j0.k_2
import j0.m_2
import y.o0_2

/** Compose text for the verify button content built in [EKycActivity]'s onCreate. */
internal class OnCreateVerifyButtonLabel(private val activity: EKycActivity) :
    Function3<o0_2, k_2, Int, Unit> {
    override fun invoke(
        scope: o0_2,
        composer: k_2,
        changed: Int,
    ) {
        // Skips when changed masked with 0x51 equals 16 and composer.t() holds.
        if (changed and 0x51 == 16 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    -924231861,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:575)",
                )
            }
            // The title is looked up from the activity on each run of the body.
            val verifyTitle = activity.getString(R.string.eldevex_ekyc_title_verify)
            z1_2.b(verifyTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
