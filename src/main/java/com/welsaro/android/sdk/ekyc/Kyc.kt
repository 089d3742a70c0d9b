package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; a KYC key absent from the JSON leaves that field null.
 */
data class Kyc(
    @SerializedName("aadhaarNumber") var aadhaarNumber: String? = null,
    @SerializedName("userPan") var userPan: String? = null,
    @SerializedName("maskedAadharImage") var maskedAadharImage: String? = null,
)
