/*
 * Holds two nullable strings, so callers must handle either being null.
 */
package com.welsaro.android.sdk.ekyc

data class SendOtpResponse(
    val encodeFPTxnId: String?,
    val primaryKeyId: String?
)
