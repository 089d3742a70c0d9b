/*
 * Holds a settings payload that Gson maps from the JSON keys named in each @SerializedName. It
 * carries a status code and status, several notes and terms strings, three integer timeouts and a
 * device list.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SettingResponse(
    @SerializedName("statuscode") var statuscode: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("aepshomescreennotes") var aepshomescreennotes: String? = null,
    @SerializedName("ekycterms") var ekycterms: String? = null,
    @SerializedName("aepsefaterms") var aepsefaterms: String? = null,
    @SerializedName("aepsterms") var aepsterms: String? = null,
    @SerializedName("aepsscreennotes") var aepsscreennotes: String? = null,
    @SerializedName("ekycscreennotes") var ekycscreennotes: String? = null,
    @SerializedName("tfascreennotes") var tfascreennotes: String? = null,
    @SerializedName("ekycapitimeout") var ekycapitimeout: Int = 30,
    @SerializedName("aeps2faapitimeout") var aeps2faapitimeout: Int = 30,
    @SerializedName("aepsapitimeout") var aepsapitimeout: Int = 30,
    @SerializedName("aepsdevicelist") var aepsdevicelist: ArrayList<AepsDeviceList> = ArrayList(),
)
