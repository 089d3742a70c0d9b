package com.welsaro.android.sdk.ekyc

import f0.z1_2
import g2.t_2
import j0.k_2
import j0.m_2
import u0.h_2
import u1.h0_2
import y.f0_2

/** Compose body for the row text of [EKycActivity.ShowRdServiceList]. */
internal class RdServiceItemLabel(
    private val rdPackageList: List<String>,
    private val index: Int,
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // Skips when the 0xB bits of changed equal 2 and composer.t() holds.
        if ((changed and 0xB) == 2 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    -1175743566,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowRdServiceList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:701)",
                )
            }
            // The row text is rdPackageList[index]. The index comes from RdServiceList, which
            // sizes the list from rdPackageList.
            val modifier = f0_2.i(h_2.A, g2.h_2.v(16))
            // The composable key -1175743566 passed in RdServiceItem must match the m_2.Z id
            // above. If either key changes, change both.
            z1_2.b(
                rdPackageList[index].toString(),
                modifier,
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
                h0_2(
                    0L,
                    t_2.d(14),
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262141,
                    null,
                ),
                composer,
                48,
                196608,
                32764,
            )
            // Keep this paired with the m_2.Z call, under the same check.
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
