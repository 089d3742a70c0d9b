package com.welsaro.android.sdk.ekyc

/**
 * The outcome of a repository call. Sealed, so a when over these three outcomes needs no else
 * branch.
 */
sealed class ViewModelResponse {
    data class Success(val data: Any?) : ViewModelResponse()
    data class Failed(val status: String) : ViewModelResponse()
    data class Error(val throwable: Throwable?) : ViewModelResponse()
}
