package com.welsaro.android.sdk.ekyc

import f0.z1_2
import j0.k_2
import j0.m_2
import y.o0_2

/** Compose body for one state row in [EKycActivity.StateSelection]. */
internal class StateSelectionItemLabel(
    private val tempState: State,
) : Function3<o0_2, k_2, Int, Unit> {
    override fun invoke(
        scope: o0_2,
        composer: k_2,
        changed: Int,
    ) {
        // Skips when changed masked with 0x51 is exactly 16, meaning bit 16 is set and bits 1 and
        // 64 are clear, and composer.t() holds.
        if (changed and 0x51 == 16 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    691198320,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.StateSelection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1616)",
                )
            }
            // Shows tempState.state as text. Both of the flag arguments here are 0.
            z1_2.b(
                tempState.state.toString(),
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
                0,
                0,
                65534,
            )
            // Keep this paired with the m_2.Z call.
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
