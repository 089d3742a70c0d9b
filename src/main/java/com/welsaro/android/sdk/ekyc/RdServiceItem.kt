package com.welsaro.android.sdk.ekyc

import f0.j_2
import j0.k_2
import j0.m_2
import q0.c_2
import u0.h_2
import y.q0_2
import z.g_2

/** Item body for [EKycActivity.ShowRdServiceList]. */
internal class RdServiceItem(
    private val activity: EKycActivity,
    private val rdPackageListKeys: List<String>,
    private val rdPackageXmlList: List<String>,
    private val rdPackageList: List<String>,
) : Function4<g_2, Int, k_2, Int, Unit> {
    override fun invoke(
        scope: g_2,
        index: Int,
        composer: k_2,
        changed: Int,
    ) {
        var dirty = changed
        // Index bits 0x70 are computed only when the caller left them unset: 32 if
        // composer.i(index) is true, else 16.
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.i(index)) 32 else 16
        }
        // 0x2D1 & dirty equals 144 (0x90) only if the index bits are 16 and bit 0x80 is set. For
        // example, changed 0x80 with composer.i false gives dirty 0x90, so the body is skipped.
        if (dirty and 0x2D1 == 144 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    -1773255336,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.ShowRdServiceList.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:691)",
                )
            }
            val modifier = q0_2.n(h_2.A, 0.0f, 1, null)
            val elevation = g2.h_2.v(4)
            // A new click handler is built per row and captures this row's index.
            j_2.b(
                RdServiceItemClick(activity, rdPackageListKeys, index, rdPackageXmlList),
                modifier,
                false,
                null,
                0L,
                0L,
                null,
                elevation,
                null,
                c_2.b(
                    composer,
                    -1175743566,
                    true,
                    RdServiceItemLabel(rdPackageList, index),
                ),
                composer,
                817889328,
                380,
            )
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
