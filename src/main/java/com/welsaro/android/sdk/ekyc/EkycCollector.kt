package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class EkycCollector(private val viewModel: EKycViewModel) :
    FlowCollector<ViewModelResponse> {
    /**
     * Each outcome replaces the whole state instead of copying it, so flags set by earlier steps,
     * such as showEKycForm, are cleared.
     */
    override suspend fun emit(value: ViewModelResponse) {
        when (value) {
            is ViewModelResponse.Success -> {
                viewModel._state.update {
                    HomeViewState(
                        isSuccess = true
                    )
                }
            }
            is ViewModelResponse.Failed -> {
                viewModel._state.update {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.status
                    )
                }
            }
            is ViewModelResponse.Error -> {
                // errorMessage is null when the throwable or its message is null.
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
