package com.welsaro.android.sdk.ekyc

/**
 * The transaction ids the txnId call returns, newest first.
 */
data class TxnIdResponse(
    val response_code: String,
    val response_msg: String?,
    val transactions: List<Transaction>
) {
    data class Transaction(val TXN_ID: String)
}
