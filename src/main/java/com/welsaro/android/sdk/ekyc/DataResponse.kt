/*
 * Generic Gson-mapped reply that wraps a payload of type T with string status fields and seven
 * boolean flags, one per document kind, read from the eldevex_enable_file_ keys.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * statuscode, status and data have no SerializedName, so their JSON keys must match these property
 * names exactly.
 */
data class DataResponse<T>(
    var statuscode: String,
    var status: String,
    var data: T,
    @SerializedName("eldevex_enable_file_aadhaar_front")
    var eldevexEnableFileAadhaarFront: Boolean = false,
    @SerializedName("eldevex_enable_file_aadhaar_back")
    var eldevexEnableFileAadhaarBack: Boolean = false,
    @SerializedName("eldevex_enable_file_pancard")
    var eldevexEnableFilePancard: Boolean = false,
    @SerializedName("eldevex_enable_file_gst")
    var eldevexEnableFileGst: Boolean = false,
    @SerializedName("eldevex_enable_file_shopimage")
    var eldevexEnableFileShopimage: Boolean = false,
    @SerializedName("eldevex_enable_file_cancelled_cheque")
    var eldevexEnableFileCancelledCheque: Boolean = false,
    @SerializedName("eldevex_enable_file_tradebusinessproof")
    var eldevexEnableFileTradebusinessproof: Boolean = false
)
