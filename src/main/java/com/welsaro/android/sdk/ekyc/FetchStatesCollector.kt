/*
 * Handles the state-list fetch for EKycViewModel. Success stores the list in states and then
 * starts checkOnboarding, while Failed and Error replace the whole state with an error flag and
 * message.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FetchStatesCollector(private val viewModel: EKycViewModel) : FlowCollector<ViewModelResponse>{
    override suspend fun emit(value: ViewModelResponse){
        // Failed shows its status as an error and does not go on to checkOnboarding.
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
            is ViewModelResponse.Success -> {
                // Success must carry a ListState, or the cast throws. states is set before
                // checkOnboarding so that FetchOnboardingDataCollector can match state ids against
                // it.
                viewModel.states.value = (value.data as ListState).states
                viewModel.checkOnboarding()
            }
        }
    }
}
