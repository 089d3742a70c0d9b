/*
 * Change callback that writes every login pin edit into pin with no filtering.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormKycDetailsPinChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.pin.value = it
    }
}
