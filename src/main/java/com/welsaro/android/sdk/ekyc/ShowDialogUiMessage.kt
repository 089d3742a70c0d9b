package com.welsaro.android.sdk.ekyc

import f0.z1_2
import j0.k_2
import j0.m_2

/** Compose text body showing the message of [EKycActivity.ShowDialogUi]. */
internal class ShowDialogUiMessage(
    private val message: String,
    private val dirty: Int,
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // The body is skipped only when changed masked with 0xB equals 2 and composer.t() is true.
        // In that case composer.A() runs and no text is emitted.
        if ((changed and 0xB) == 2 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    -1647728394,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowDialogUi.<anonymous> (EKycActivity.kt:615)",
                )
            }
            // The last flag argument is `dirty shr 3 and 0xE`, which moves bits 4–6 of dirty into
            // bits 1–3. For example, a dirty of 0x30 gives 6.
            z1_2.b(
                message,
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
                composer,
                dirty shr 3 and 0xE,
                0,
                65534,
            )
            // Close this with the same m_2.O() check that guarded m_2.Z, so the Z and Y calls stay
            // paired.
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
