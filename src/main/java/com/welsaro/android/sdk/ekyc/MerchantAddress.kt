/*
 * Carries a merchant's address as six nullable strings that Gson reads and writes under matching
 * JSON keys.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a missing key leaves it null.
 */
data class MerchantAddress (
    @SerializedName("merchantAddress1") var merchantAddress1: String? = null,
    @SerializedName("merchantAddress2") var merchantAddress2: String? = null,
    @SerializedName("merchantState") var merchantState: String? = null,
    @SerializedName("merchantCityName") var merchantCityName: String? = null,
    @SerializedName("merchantDistrictName") var merchantDistrictName: String? = null,
    @SerializedName("merchantPinCode") var merchantPinCode: String? = null
)
