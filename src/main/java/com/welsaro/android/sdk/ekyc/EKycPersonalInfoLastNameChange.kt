package com.welsaro.android.sdk.ekyc

/**
 * Change handler for the last-name field; it filters each edit through alphaPattern.
 */
internal class EKycPersonalInfoLastNameChange(
    private val alphaPattern: Regex,
    private val viewModel: EKycViewModel
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Only accept input that fits the pattern
        if (alphaPattern.matches(it)) {
            viewModel.lastName.value = it
        }
    }
}
