/*
 * Copies each email text edit unchanged into the view model's state.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycEmailChange(private val viewModel: EKycViewModel) :
    Function1<String, Unit> {

    override fun invoke(it: String) {
        viewModel.email.value = it
    }
}
