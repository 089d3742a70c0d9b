/*
 * Sealed result: success carrying possibly-null data, failure carrying a status string, or error
 * carrying a throwable.
 */
package com.welsaro.android.sdk.ekyc

sealed class OnboardingResponse {
    data class Success(val data: OnboardingData?) : OnboardingResponse()
    data class Failed(val status: String) : OnboardingResponse()
    data class Error(val throwable: Throwable?) : OnboardingResponse()
}
