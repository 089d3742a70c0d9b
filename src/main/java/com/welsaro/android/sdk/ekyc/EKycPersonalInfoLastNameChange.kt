package com.welsaro.android.sdk.ekyc

import kotlin.jvm.internal.Lambda
import kotlin.text.Regex as e_2

/**
 * Change handler for the last-name field; it filters each edit through alphaPattern.
 */
internal class EKycPersonalInfoLastNameChange(
    private val alphaPattern: e_2,
    private val viewModel: EKycViewModel
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Only accept input that fits the pattern
        if (alphaPattern.matches(it)) {
            viewModel.lastName.value = it
        }
    }
}
