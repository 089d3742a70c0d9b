/*
 * Declares the eKYC endpoints for Retrofit. Each one is a suspend function, so it must be called
 * from a coroutine, and it sends its HashMap as URL-encoded form fields. Paths have no leading
 * slash, so they are resolved under the base URL's path, and Retrofit only accepts a base URL that
 * ends in a slash. Most replies come wrapped in DataResponse with a typed payload. getCompanyTypes
 * and txnId have their own reply types, and getStates returns a bare list.
 */
package com.welsaro.android.sdk.ekyc

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The eKYC server's calls, each a form POST of its parameters to a path under the configured
 * domain.
 */
interface ApiService {

    /**
     * Gson turns the JSON reply into the declared return type; a JSON key with no matching field
     * is skipped.
     */
    @FormUrlEncoded
    @POST("checkOnboarding")
    suspend fun checkOnboarding(@FieldMap map: HashMap<String, String>): DataResponse<CheckOnboardingData>

    @FormUrlEncoded
    @POST("ekyc")
    suspend fun ekyc(@FieldMap map: HashMap<String, String>): DataResponse<Any?>

    @FormUrlEncoded
    @POST("getCompanyTypes")
    suspend fun getCompanyTypes(@FieldMap map: HashMap<String, String>): CompanyTypeResponse

    @FormUrlEncoded
    @POST("getOnboardingData")
    suspend fun getOnboardingData(@FieldMap map: HashMap<String, String>): DataResponse<OnboardingData>

    @FormUrlEncoded
    @POST("getStates")
    suspend fun getStates(@FieldMap map: HashMap<String, String>): List<State>

    @FormUrlEncoded
    @POST("login")
    suspend fun login(@FieldMap map: HashMap<String, String>): DataResponse<Any?>

    @FormUrlEncoded
    @POST("onboardUser")
    suspend fun onboardUser(@FieldMap map: HashMap<String, String>): DataResponse<Any?>

    @FormUrlEncoded
    @POST("sendOtp")
    suspend fun sendOtp(@FieldMap map: HashMap<String, String>): DataResponse<SendOtpResponse>

    @FormUrlEncoded
    @POST("txnId")
    suspend fun txnId(@FieldMap map: HashMap<String, String>): TxnIdResponse

    @FormUrlEncoded
    @POST("verifyOtp")
    suspend fun verifyOtp(@FieldMap map: HashMap<String, String>): DataResponse<Any?>

    @FormUrlEncoded
    @POST("verifyOtpLogin")
    suspend fun verifyOtpLogin(@FieldMap map: HashMap<String, String>): DataResponse<Any?>
}
