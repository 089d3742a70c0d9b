/*
 * Records a chosen company type in the view model and closes the menu.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.MutableState

internal class SelectCompanyType(
    private val viewModel: EKycViewModel,
    private val companyType: CompanyType,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
        viewModel.companyType.value = companyType.mccCode.toString()
        // A missing description is stored as an empty string rather than null.
        viewModel.companyTypeString.value = companyType.mccDescription ?: ""
    }
}
