/*
 * Filters aadhar edits before they reach the view model's aadhar state.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormKycDetailsAadharChange(
    private val numericPattern: Regex,
    private val viewModel: EKycViewModel
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        // Rejected input leaves the previous value in place, so with 12 characters already
        // entered, a 13th typed character is dropped.
        if (numericPattern.matches(it) && it.length < 13) {
            viewModel.aadhar.value = it
        }
    }
}
