/*
 * Caches one Retrofit service and builds it again whenever the domain in EKycApp's config differs
 * from the one it was built with. Synchronized keeps two callers from building at the same time.
 */
package com.welsaro.android.sdk.ekyc

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The eKYC server's client: a Retrofit service on the domain of the host's EKycConfig, rebuilt
 * when the domain changes.
 */
object ApiClient {

    private var domain: String? = null
    private lateinit var service: ApiService

    @Synchronized
    fun service(): ApiService {
        val configured = EKycApp.instance.eKycConfig?.domain as String
        // domain starts null, so the first call always builds.
        if (configured != domain) {
            service = Retrofit.Builder()
                .baseUrl(configured)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            domain = configured
        }
        return service
    }
}
