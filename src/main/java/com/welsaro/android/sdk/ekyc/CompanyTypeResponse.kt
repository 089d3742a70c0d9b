package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only data has a non-null default, an empty list; status and statusCode may stay null.
 */
data class CompanyTypeResponse(
    @c_2("status")
    var status: Boolean? = null,
    @c_2("message")
    var message: String? = null,
    @c_2("data")
    var `data`: ArrayList<CompanyType> = arrayListOf(),
    @c_2("statusCode")
    var statusCode: Int? = null
)
