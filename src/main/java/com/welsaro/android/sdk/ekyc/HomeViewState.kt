/*
 * Describes one snapshot of the eKYC screen as flags, message texts and an API token.
 */
package com.welsaro.android.sdk.ekyc

/**
 * Every flag defaults to false and every string to null, so a state built with one named argument
 * clears all the others.
 */
data class HomeViewState(
    val refreshing: Boolean = false,
    val showEKycForm: Boolean = false,
    val isSuccess: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val messageTitle: String? = null,
    val messageMessage: String? = null,
    val isMessage: Boolean = false,
    val isSendingOtp: Boolean = false,
    val isVerifyingOtp: Boolean = false,
    val startRDService: Boolean = false,
    val showFromOnDismiss: Boolean = false,
    val apiToken: String? = null
)
