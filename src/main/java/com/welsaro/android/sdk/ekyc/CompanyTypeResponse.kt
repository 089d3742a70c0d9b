/*
 * Gson-mapped reply carrying company types alongside status, message and code.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * The data list starts empty rather than null when the JSON omits it.
 */
data class CompanyTypeResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var `data`: ArrayList<CompanyType> = arrayListOf(),
    @SerializedName("statusCode")
    var statusCode: Int? = null
)
