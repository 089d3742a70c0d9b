package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * The merchant the api token belongs to, as the onboarding check returns it.
 */
data class CheckOnboardingData(
    @SerializedName("MERCHANTUSERID")
    var MERCHANTUSERID: String? = null,
    @SerializedName("SUPERMERCHANTID")
    var SUPERMERCHANTID: String? = null,
    @SerializedName("MOBILENUMBER")
    var MOBILENUMBER: String? = null
)
