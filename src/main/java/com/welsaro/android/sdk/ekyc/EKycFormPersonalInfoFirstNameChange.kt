/*
 * Keeps a first name edit only when alphaPattern matches the entire text; anything else is
 * discarded, leaving firstName unchanged.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormPersonalInfoFirstNameChange(
    private val alphaPattern: Regex,
    private val viewModel: EKycViewModel
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        if (alphaPattern.matches(it)) {
            viewModel.firstName.value = it
        }
    }
}
