/*
 * Handles the company-type fetch for EKycViewModel. Success stores the list in companyTypes and
 * then starts fetchStates, while Failed and Error replace the whole state with an error flag and
 * message.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FetchCompanyTypesCollector(private val viewModel: EKycViewModel) : FlowCollector<ViewModelResponse>{
    override suspend fun emit(value: ViewModelResponse) {
        // Failed shows its status as an error and does not go on to fetchStates.
        when(value){
            is ViewModelResponse.Error -> {
                viewModel._state.update {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.throwable?.message
                    )
                }
            }
            is ViewModelResponse.Failed -> {
                viewModel._state.update { HomeViewState(isError = true, errorMessage = value.status) }
            }
            is ViewModelResponse.Success ->{
                // Success must carry a CompanyTypeResponse, or the cast throws. The list is stored
                // before fetchStates so that FetchOnboardingDataCollector can later look up
                // company types in it.
                viewModel.companyTypes.value = (value.data as CompanyTypeResponse).data
                viewModel.fetchStates()
            }
        }
    }
}
