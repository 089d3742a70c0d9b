package com.welsaro.android.sdk.ekyc

/**
 * Information about the fingerprint device, as its RD service reports it.
 */
class DeviceInfo
