package com.welsaro.android.sdk.ekyc

/**
 * Holds the host's configuration for the eKYC screen: the host sets eKycConfig before it starts
 * EKycActivity.
 */
class EKycApp private constructor() {

    var eKycConfig: EKycConfig? = null

    companion object {
        @JvmField
        val instance = EKycApp()
    }
}
