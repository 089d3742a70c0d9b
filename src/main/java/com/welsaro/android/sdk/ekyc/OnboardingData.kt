/*
 * Carries onboarding details between JSON and Kotlin through Gson, with each property pinned to an
 * explicit key by @SerializedName, so renaming a property leaves the wire format unchanged.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; keys missing
 * from the JSON keep these defaults, so merchant starts as an empty Merchant and each eldevex flag
 * starts false.
 */
data class OnboardingData(
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("ipAddress")
    var ipAddress: String? = null,
    @SerializedName("latitude")
    var latitude: Int? = null,
    @SerializedName("longitude")
    var longitude: Int? = null,
    @SerializedName("supermerchantId")
    var supermerchantId: Int? = null,
    @SerializedName("merchant")
    var merchant: Merchant? = Merchant(),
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
