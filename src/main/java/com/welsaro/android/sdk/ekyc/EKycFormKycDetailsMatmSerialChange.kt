/*
 * Change callback that stores each edit in matmSerialNumber as typed, with no filter.
 */
package com.welsaro.android.sdk.ekyc

internal class EKycFormKycDetailsMatmSerialChange(private val viewModel: EKycViewModel) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.matmSerialNumber.value = it
    }
}
