package com.welsaro.android.sdk.ekyc

import j0.k_2
import j0.m_2
import j0.v0_2
import q0.c_2
import y.n_2

/** Dropdown content for [EKycActivity.StateSelection]. */
internal class StateSelectionMenu(
    private val viewModel: EKycViewModel,
    private val isMerchant: Boolean,
    private val expandedState: v0_2<Boolean>,
) : Function3<n_2, k_2, Int, Unit> {
    override fun invoke(
        scope: n_2,
        composer: k_2,
        changed: Int,
    ) {
        if (changed and 0x51 == 16 && composer.t()) {
            composer.A()
        } else {
            if (m_2.O()) {
                m_2.Z(
                    1338395768,
                    changed,
                    -1,
                    "com.welsaro.android.sdk.ekyc.EKycActivity.StateSelection.<anonymous>.<anonymous>.<anonymous> (EKycActivity.kt:1604)",
                )
            }
            // The states are read on every run of the body. Picks therefore always reflect the
            // current list.
            val states = viewModel.states.f()
            // If states is null or empty, the menu shows no items.
            if (states != null) {
                // Rows appear in list order. Duplicate states give duplicate rows.
                for (state in states) {
                    f0.c_2.b(
                        StateSelectionPick(isMerchant, viewModel, state, expandedState),
                        null,
                        false,
                        null,
                        null,
                        c_2.b(composer, 691198320, true, StateSelectionItemLabel(state)),
                        composer,
                        196608,
                        30,
                    )
                }
            }
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
