package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so an unset value stays null, never zero.
 */
data class CompanyType(
    @c_2("id")
    var id: Int? = null,
    @c_2("mccCode")
    var mccCode: Int? = null,
    @c_2("mccDescription")
    var mccDescription: String? = null
)
