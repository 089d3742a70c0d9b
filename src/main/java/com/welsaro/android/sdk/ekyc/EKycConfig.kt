/*
 * Holds fixed settings for the eKYC flow, and can only be made through the nested Builder because
 * the constructor is private. Callers chain Builder setters, each of which returns the same
 * builder, then call build. Build checks that the seven required values are set and passes them,
 * with defaults for the rest, into the config. enableOnboarding and enableResendOtp have no setter
 * method, so they keep whatever the Builder constructor got, true by default.
 */
package com.welsaro.android.sdk.ekyc

/**
 * Every field is a val fixed at build time; enableOnboarding and enableResendOtp are typed
 * nullable, yet build always passes them a non-null Boolean.
 */
class EKycConfig private constructor(val name: String,
                 val domain: String,
                 val apiToken: String,
                 val imei: String,
                 val enableOnboarding: Boolean?,
                 val enableResendOtp: Boolean?,
                 val lat: Double,
                 val lng: Double,
                 val ekycTheme: EkycTheme,
                 val fileProvider: String,
                 val deviceList: ArrayList<AepsDeviceList>,
                 val showMatmSerialNumberInput: Boolean = false,
                 val isfingpaykycapproved: Boolean = false,
                 val isfingpayv2kycapproved: Boolean = false
) {

    /**
     * Required values start as null and optional ones start with a default, so lat and lng are
     * 1.11 unless set; being a data class, its public constructor can also take every value at
     * once.
     */
    data class Builder(private var domain: String? = null,
                       private var name: String? = null,
                       private var apiToken: String? = null,
                       private var imei: String? = null,
                       private var ekycTheme: EkycTheme? = null,
                       private var enableOnboarding: Boolean = true,
                       private var enableResendOtp: Boolean = true,
                       private var lat: Double = 1.11,
                       private var lng: Double = 1.11,
                       private var fileProvider: String? = null,
                       private var deviceList: ArrayList<AepsDeviceList>? = null,
                       private var showMatmSerialNumberInput:Boolean = false,
                       private var isfingpaykycapproved: Boolean = false,
                       private var isfingpayv2kycapproved: Boolean = false
    ) {

        /**
         * Each setter stores its value and returns this builder, so calls chain in any order, and
         * calling one twice keeps the last value.
         */
        fun domain(domain: String) = apply { this.domain = domain }
        fun name(name: String) = apply { this.name = name }
        fun token(apiToken: String) = apply { this.apiToken = apiToken }
        fun lat(lat: Double) = apply { this.lat = lat }
        fun lng(lng: Double) = apply { this.lng = lng }
        /**
         * The list is stored by reference, not copied, so later changes the caller makes to it
         * show up in the built config.
         */
        fun deviceList(deviceList: ArrayList<AepsDeviceList>) = apply { this.deviceList = deviceList }
        fun imei(imei: String) = apply { this.imei = imei }
        fun theme(ekycTheme:EkycTheme) = apply { this.ekycTheme = ekycTheme  }
        fun fileProvider(fileProvider: String) = apply { this.fileProvider = fileProvider }
        fun showMatmSerialNumberInput(showMatmSerialNumberInput:Boolean) = apply { this.showMatmSerialNumberInput = showMatmSerialNumberInput  }
        fun isfingpaykycapproved(isfingpaykycapproved:Boolean) = apply { this.isfingpaykycapproved = isfingpaykycapproved  }
        fun isfingpayv2kycapproved(isfingpayv2kycapproved:Boolean) = apply { this.isfingpayv2kycapproved = isfingpayv2kycapproved  }


        @Throws(Exception::class)
        fun build() : EKycConfig{
            // The checks run in this order, so when several values are missing only the first is
            // reported; with both name and domain unset, the message names the app name. Only null
            // fails here, and empty strings pass.
            val name = name ?: throw Exception("App name should not be null. Please call name() on builder first!")
            val domain = domain ?: throw Exception("Domain should not be null. Please call domain() on builder first!")
            val apiToken = apiToken ?: throw Exception("Api Token should not be null. Please call token() on builder first!")
            val imei = imei ?: throw Exception("Imei should not be null. Please call imei() on builder first!")
            val ekycTheme = ekycTheme ?: throw Exception("Ekyc Theme should not be null. Please call theme() on builder first!")
            val fileProvider = fileProvider ?: throw Exception("Ekyc File Provider should not be null. Please call fileProvider() on builder first!")
            val deviceList = deviceList ?: throw Exception("Device list should not be null. Please call deviceList() on builder first!")
            // Arguments are positional and must follow the constructor's order; swapping two
            // Strings such as name and domain would still compile.
            return EKycConfig(name,domain,apiToken, imei, enableOnboarding,
                enableResendOtp,lat,lng,ekycTheme,fileProvider,deviceList, showMatmSerialNumberInput, isfingpaykycapproved, isfingpayv2kycapproved)
        }

    }
}
