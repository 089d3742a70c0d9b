/*
 * Handles an onboarding-check result for EKycViewModel. Success stores the CheckOnboardingData and
 * finishes only when both approval flags are true; otherwise it, like Failed, starts
 * fetchOnboardingData. Only Error shows a message.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CheckOnboardingCollector(private val viewModel: EKycViewModel) :FlowCollector<ViewModelResponse>{
    override suspend fun emit(value: ViewModelResponse) {
        when (value) {
            is ViewModelResponse.Success -> {
                viewModel.checkOnboardingData.value = value.data as CheckOnboardingData
                // Each flag must be exactly true, so a null flag counts as not approved and leads
                // to fetching the form data.
                if(viewModel.isEldevexKycApproved.value == true && viewModel.isEldevex2KycApproved.value == true) {
                    viewModel._state.update {
                        HomeViewState(
                            isSuccess = true
                        )
                    }
                }else{
                    viewModel.fetchOnboardingData()
                }
            }
            is ViewModelResponse.Failed -> {
                // Failed is not shown as an error; it goes on to fetching the form data instead.
                viewModel.fetchOnboardingData()
            }
            is ViewModelResponse.Error -> {
                viewModel._state.update {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.throwable?.message
                    )
                }
            }
        }
    }
}
