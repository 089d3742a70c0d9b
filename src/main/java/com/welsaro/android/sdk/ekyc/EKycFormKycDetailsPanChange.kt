/*
 * Accepts a PAN edit only when alphaNumericPattern matches the whole text; any other edit is
 * ignored, so pan keeps its last accepted value.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormKycDetailsPanChange(
    private val alphaNumericPattern: Regex,
    private val viewModel: EKycViewModel
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        if (alphaNumericPattern.matches(it)) {
            viewModel.pan.value = it
        }
    }
}
