package com.welsaro.android.sdk.ekyc

import kotlin.jvm.internal.Lambda

internal class EKycEmailChange(private val viewModel: EKycViewModel) : Lambda<Unit>(1),
    Function1<String, Unit> {

    /**
     * Stores the text as typed; no address format is checked here.
     */
    override fun invoke(it: String) {
        viewModel.email.value = it
    }
}
