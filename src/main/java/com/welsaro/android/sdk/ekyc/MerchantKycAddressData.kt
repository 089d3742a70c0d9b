/*
 * Carries a shop's address, coordinates and an image field, which Gson reads and writes under the
 * keys in each annotation.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null; latitude and longitude are Doubles, the rest strings.
 */
data class MerchantKycAddressData(
    @SerializedName("shopAddress") var shopAddress: String? = null,
    @SerializedName("shopCity") var shopCity: String? = null,
    @SerializedName("shopDistrict") var shopDistrict: String? = null,
    @SerializedName("shopState") var shopState: String? = null,
    @SerializedName("shopPincode") var shopPincode: String? = null,
    @SerializedName("shopLatitude") var shopLatitude: Double? = null,
    @SerializedName("shopLongitude") var shopLongitude: Double? = null,
    @SerializedName("backgroundImageOfShop") var backgroundImageOfShop: String? = null,
)
