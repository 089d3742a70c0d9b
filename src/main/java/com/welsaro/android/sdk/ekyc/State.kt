package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * A state of the merchant's or shop's address: its display name and the id the server keeps.
 */
data class State(
    @SerializedName("state")
    var state: String = "",
    @SerializedName("stateId")
    var stateId: String = ""
)
