/*
 * Gson-mapped record of one company type; fields absent from the JSON stay null.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

data class CompanyType(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("mccCode")
    var mccCode: Int? = null,
    @SerializedName("mccDescription")
    var mccDescription: String? = null
)
