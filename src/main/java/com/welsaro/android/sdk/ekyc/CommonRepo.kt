/*
 * Wraps each remote call of the eKYC service in a one-item Flow of ViewModelResponse for callers
 * to collect. Each method first suspends on ApiClient.service() to get the reply, maps it to
 * Success or Failed by a status string, and only then builds a flow that emits that single value.
 * The methods that take no arguments fill the request map from EKycApp.instance.eKycConfig
 * themselves, while the others send the caller's map as given. Because the request runs before the
 * flow exists, the catch stage only sees errors raised while emitting, and a failed request
 * surfaces as an exception thrown by the suspend call itself.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Holds no state of its own; every method reads the shared service client and the config singleton
 * anew on each call.
 */
class CommonRepo(mainDispatcher: CoroutineDispatcher) {

    suspend fun checkOnboarding(): Flow<ViewModelResponse> {
        val map = HashMap<String, String>()
        // The unchecked cast throws when eKycConfig or its apiToken is null, so the SDK config
        // must be set before any of the token-based calls.
        map["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        map["format"] = "json"
        val response = ApiClient.service().checkOnboarding(map)
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        // The flow holds a value already computed, so each collector gets the same single result
        // and collecting again does not repeat the request.
        return flow {
            emit(toResponse)
        }.catch { exception ->
            exception.printStackTrace()
            emit(ViewModelResponse.Error(exception))
        }
    }

    /**
     * Sends the caller's map unchanged; no token or format entry is added here, so the map must
     * already carry whatever the endpoint needs.
     */
    suspend fun ekyc(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().ekyc(map)
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun getCompanyTypes(): Flow<ViewModelResponse> {
        val map = HashMap<String, String>()
        map["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        map["format"] = "json"
        val response = ApiClient.service().getCompanyTypes(map)
        // No statuscode check here: any reply that deserializes is wrapped whole as Success.
        val toResponse: ViewModelResponse = ViewModelResponse.Success(response)
        return flow {
            emit(toResponse)
        }.catch { exception ->
            exception.printStackTrace()
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun getOnboardingData(): Flow<ViewModelResponse> {
        val map = HashMap<String, String>()
        map["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        map["format"] = "json"
        val response = ApiClient.service().getOnboardingData(map)
        // Copies the seven top-level enable flags into response.data before the status check, so a
        // Success payload carries them alongside the onboarding data.
        response.data.eldevexEnableFileAadhaarFront = response.eldevexEnableFileAadhaarFront
        response.data.eldevexEnableFileAadhaarBack = response.eldevexEnableFileAadhaarBack
        response.data.eldevexEnableFilePancard = response.eldevexEnableFilePancard
        response.data.eldevexEnableFileGst = response.eldevexEnableFileGst
        response.data.eldevexEnableFileShopimage = response.eldevexEnableFileShopimage
        response.data.eldevexEnableFileCancelledCheque = response.eldevexEnableFileCancelledCheque
        response.data.eldevexEnableFileTradebusinessproof =
            response.eldevexEnableFileTradebusinessproof
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun getStates(): Flow<ViewModelResponse> {
        val map = HashMap<String, String>()
        map["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        map["format"] = "json"
        val response = ApiClient.service().getStates(map)
        // The raw reply is wrapped in ListState and always reported as Success, with no status
        // check.
        val toResponse: ViewModelResponse = ViewModelResponse.Success(ListState(response))
        return flow {
            emit(toResponse)
        }.catch { exception ->
            exception.printStackTrace()
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun login(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().login(map)
        val toResponse =
            if (response.statuscode == "SUCCESS" || response.statuscode == "LOGINOTP") {
                ViewModelResponse.Success(response)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun onboardUser(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().onboardUser(map)
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun sendOtp(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().sendOtp(map)
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun txnId(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().txnId(map)
        val toResponse =
            if (response.response_code == "TXN") {
                ViewModelResponse.Success(response.transactions[0].TXN_ID)
            } else {
                // The cast throws if response_msg is null on a reply whose code is not TXN.
                ViewModelResponse.Failed(response.response_msg as String)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun verifyOtp(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().verifyOtp(map)
        val toResponse =
            if (response.statuscode == "SUCCESS") {
                ViewModelResponse.Success(response.data)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }

    suspend fun verifyOtpLogin(map: HashMap<String, String>): Flow<ViewModelResponse> {
        val response = ApiClient.service().verifyOtpLogin(map)
        val toResponse =
            if (response.statuscode == "SUCCESS" || response.statuscode == "LOGINOTP") {
                ViewModelResponse.Success(response)
            } else {
                ViewModelResponse.Failed(response.status)
            }
        return flow {
            emit(toResponse)
        }.catch { exception ->
            emit(ViewModelResponse.Error(exception))
        }
    }
}
