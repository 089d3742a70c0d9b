package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * A fingerprint device's RD service: its name as shown, the package of its RD service app and the
 * PID options XML its capture is asked with.
 */
data class AepsDeviceList(
    @SerializedName("deviceName") var deviceName: String = "",
    @SerializedName("packageName") var packageName: String = "",
    @SerializedName("pidOptions") var pidOptions: String = "",
)
