/*
 * Drives an eKYC onboarding screen: Compose state fields hold what the user types, and each
 * request method packs those fields and the config values into a string map. It sends that map
 * through CommonRepo and hands the resulting flow to a collector that is given this view model.
 * The screen reads one StateFlow of HomeViewState. Each request first replaces that state with a
 * fresh refreshing one, and showMessage and dismiss then switch it between a message dialog, the
 * form and RD service capture. verifyOtp and ekyc send the OTP transaction ids exactly as their
 * fields hold them, so those fields must be filled first.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Taking the repository as a parameter with a default lets a caller supply another CommonRepo;
 * without one, the shared Graph instance is used.
 */
class EKycViewModel (
    private val commonRepo: CommonRepo = Graph.commonRepo,
) : ViewModel() {
    /**
     * Internal and mutable, so other classes in the module can write it, while state below exposes
     * the same flow read-only to the screen. Most updates here build a new HomeViewState, so any
     * field they do not name falls back to that class's default.
     */
    internal val _state = MutableStateFlow(HomeViewState())
    private val refreshing = MutableStateFlow(false)
    val state: StateFlow<HomeViewState>
        get() = _state

    val isEldevexKycApproved = mutableStateOf(false)
    val isEldevex2KycApproved = mutableStateOf(false)

    /**
     * Each form field is Compose state, so the UI recomposes on every edit; submitKycDetails reads
     * them all at call time, so they must be filled before it runs.
     */
    val firstName = mutableStateOf("")
    val middleName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val phone = mutableStateOf("")
    val email = mutableStateOf("")
    /**
     * companyType is the value sent in the request; companyTypeString is never put into any
     * request here.
     */
    val companyType = mutableStateOf("")
    val companyTypeString = mutableStateOf("")
    val address = mutableStateOf("")
    val address2 = mutableStateOf("")
    /**
     * merchantState holds the name and merchantStateId the id; only the id is sent, and shopState
     * and shopStateId follow the same split.
     */
    val merchantState = mutableStateOf("")
    val merchantStateId = mutableStateOf("")
    val city = mutableStateOf("")
    val district = mutableStateOf("")
    val pincode = mutableStateOf("")
    val shopAddress = mutableStateOf("")
    val shopState = mutableStateOf("")
    val shopStateId = mutableStateOf("")
    val shopCity = mutableStateOf("")
    val shopDistrict = mutableStateOf("")
    val shopPincode = mutableStateOf("")
    val companyLegalName = mutableStateOf("")
    val aadhar = mutableStateOf("")
    val pan = mutableStateOf("")
    val pin = mutableStateOf("")
    val otp = mutableStateOf("")
    val matmSerialNumber = mutableStateOf("")
    /**
     * Document images are kept as strings and sent unchanged as request values; the Enabled flags
     * beside them never go into a request.
     */
    val aadharFront = mutableStateOf("")
    val panImage = mutableStateOf("")
    val checkImage = mutableStateOf("")
    val tradeProofImage = mutableStateOf("")
    val aadharFrontEnabled = mutableStateOf(false)
    val panImageEnabled = mutableStateOf(false)
    val tradeProofImageEnabled = mutableStateOf(false)
    val checkImageEnabled = mutableStateOf(false)
    val aadharBack = mutableStateOf("")
    val aadharBackEnabled = mutableStateOf(false)
    /**
     * No shown method assigns these two; verifyOtp and ekyc send whatever they hold at the moment
     * of the call.
     */
    val encodeFPTxnId = mutableStateOf("")
    val primaryKeyId = mutableStateOf("")
    /**
     * Null until something assigns it, so readers must handle the null case; the same holds for
     * the two onboarding holders below.
     */
    val deviceInfo = mutableStateOf<DeviceInfo?>(null)

    val onboardingData = mutableStateOf<OnboardingData?>(null)
    val checkOnboardingData = mutableStateOf<CheckOnboardingData?>(null)

    fun checkOnboarding() {
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            // collect suspends until the repository flow completes, so the next line runs only
            // after the collector has handled every emission.
            commonRepo.checkOnboarding().collect(CheckOnboardingCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    // Sends its request through the send-OTP endpoint.
    private fun verifyOtpLogin() {
        val params = HashMap<String, String>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        params["format"] = "json"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei as String
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.sendOtp(params).collect(VerifyOtpLoginCollector(this@EKycViewModel))
        }
    }

    internal fun fetchStates(){
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.getStates().collect(FetchStatesCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    fun fetchCompanyTypes(){
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.getCompanyTypes().collect(FetchCompanyTypesCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    internal fun sendOtp() {
        val params = HashMap<String, String>()
        // Each as String cast throws if eKycConfig or the field is null, so the config must be set
        // before any request method runs.
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        params["format"] = "json"
        // latlong is lat and lng joined by a comma; for example, lat 10.5 and lng 20.25 give
        // "10.5,20.25".
        params["latlong"] = "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["matmSerialNumber"] = matmSerialNumber.value
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei as String
        // Replaces the whole state rather than copying it, so an open message or form flag is
        // cleared while the request runs.
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.sendOtp(params).collect(SendOtpCollector(this@EKycViewModel))
        }
    }
    fun verifyOtp() {
        val params = HashMap<String, String>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        params["format"] = "json"
        params["latlong"] = "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei as String
        // The otp comes from the user and the two ids from earlier steps; all three are sent as
        // they stand.
        params["otp"] = otp.value
        params["encodeFPTxnId"] = encodeFPTxnId.value
        params["primaryKeyId"] = primaryKeyId.value
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.verifyOtp(params).collect(VerifyOtpCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    internal fun fetchOnboardingData() {
        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            // Follows the same pattern as the other loaders: the collector receives this view
            // model and handles the repository's emissions.
            commonRepo.getOnboardingData().collect(FetchOnboardingDataCollector(this@EKycViewModel))
        }
    }

    /**
     * Every value is read from form state at call time. The bank fields are declared lower down,
     * but as properties they are initialised at construction, before any call can reach this
     * method.
     */
    fun submitKycDetails() {
        val params = HashMap<String, String>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        params["format"] = "json"
        params["latlong"] = "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["merchantLoginPin"] = pin.value
        params["companytype"] = companyType.value
        params["merchantAddress1"] = address.value
        params["merchantAddress2"] = address2.value
        // Sends the state ids rather than the names held in merchantState and shopState.
        params["merchantState"] = merchantStateId.value
        params["merchantCityName"] = city.value
        params["merchantDistrictName"] = district.value
        params["merchantPinCode"] = pincode.value
        params["shopAddress"] = shopAddress.value
        params["shopCity"] = shopCity.value
        params["shopDistrict"] = shopDistrict.value
        params["shopPincode"] = shopPincode.value
        params["shopState"] = shopStateId.value
        params["firstname"] = firstName.value
        params["middlename"] = middleName.value
        params["lastname"] = lastName.value
        params["aadhaarNumber"] = aadhar.value
        params["userPan"] = pan.value
        params["companyLegalName"] = companyLegalName.value
        params["bankAccountName"] = bankAccountName.value
        params["bankIfscCode"] = bankIfsc.value
        params["companyBankAccountNumber"] = companyBankAccountNumber.value
        params["companyBankName"] = companyBankName.value
        params["bankBranchName"] = bankBranchName.value
        params["aadhaarcopyfront"] = aadharFront.value
        params["pancopy"] = panImage.value
        params["cancelledChequeImage"] = checkImage.value
        params["tradeBusinessProof"] = tradeProofImage.value

        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.onboardUser(params).collect(SubmitKycDetailsCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    /**
     * Copies the device capture result field by field into the request. It also adds the raw
     * string the caller passes as originalPidData under orgPidData, so the request carries both.
     */
    fun ekyc(captureData: CaptureResponse, originalPidData: String) {
        val params = HashMap<String, String>()
        params["apiToken"] = EKycApp.instance.eKycConfig?.apiToken as String
        params["latlong"] = "${EKycApp.instance.eKycConfig?.lat},${EKycApp.instance.eKycConfig?.lng}"
        params["deviceImei"] = EKycApp.instance.eKycConfig?.imei as String
        params["encodeFPTxnId"] = encodeFPTxnId.value
        params["primaryKeyId"] = primaryKeyId.value
        params["requestRemarks"] = ""
        params["errCode"] = captureData.errCode
        params["errInfo"] = captureData.errInfo
        params["fCount"] = captureData.fCount
        params["fType"] = captureData.fType
        params["iCount"] = captureData.iCount
        params["iType"] = captureData.iType
        params["pCount"] = captureData.pCount
        params["pType"] = captureData.pType
        params["nmPoints"] = captureData.nmPoints
        params["qScore"] = captureData.qScore
        params["dpID"] = captureData.dpID
        params["rdsID"] = captureData.rdsID
        params["rdsVer"] = captureData.rdsVer
        params["dc"] = captureData.dc
        params["mi"] = captureData.mi
        params["mc"] = captureData.mc
        params["ci"] = captureData.ci
        params["sessionKey"] = captureData.sessionKey
        params["hmac"] = captureData.hmac
        params["PidDatatype"] = captureData.pidDatatype
        params["Piddata"] = captureData.piddata
        params["orgPidData"] = originalPidData

        _state.update {
            HomeViewState(
                refreshing = true
            )
        }
        viewModelScope.launch {
            commonRepo.ekyc(params).collect(EkycCollector(this@EKycViewModel))
            refreshing.value = false
        }
    }

    // The "capture finger again" button: back to the RD service list for a new capture.
    fun checkRdStatus() {
        // Replaces the state with one in which only startRDService is set, which also clears any
        // message or form flag.
        _state.update { HomeViewState(startRDService = true) }
    }

    // Clears the message; the RD service starts unless the form is to be shown again.
    fun dismiss() {
        _state.update {
            // Reads the flag from the current state before replacing it. With showFromOnDismiss
            // true, the form is shown and the RD service is not started; with false, the reverse
            // happens. The new state does not carry showFromOnDismiss, so that flag returns to its
            // default.
            val start = !_state.value.showFromOnDismiss
            val showForm = _state.value.showFromOnDismiss
            HomeViewState(
                showEKycForm = showForm,
                isSuccess = false,
                messageTitle = "",
                messageMessage = "",
                isMessage = false,
                isSendingOtp = false,
                isVerifyingOtp = false,
                startRDService = start
            )
        }
    }

    /**
     * Keeps the current flow flags and swaps in only the message, so a message can appear over the
     * form or the RD step; refreshing is not carried over and returns to its default. With the
     * default showFromOnDismiss of true, a later dismiss brings the form back.
     */
    fun showMessage(title: String, message: String, showFromOnDismiss: Boolean = true){
        _state.update {
            HomeViewState(
                isSuccess = _state.value.isSuccess,
                messageTitle = title,
                messageMessage = message,
                isMessage = true,
                isSendingOtp = _state.value.isSendingOtp,
                isVerifyingOtp = _state.value.isVerifyingOtp,
                startRDService = _state.value.startRDService,
                showEKycForm = _state.value.showEKycForm,
                showFromOnDismiss = showFromOnDismiss
            )
        }
    }

    /**
     * Bank details are read by submitKycDetails like the other form fields, even though they are
     * declared after the methods.
     */
    val bankAccountName = mutableStateOf("")
    val bankIfsc = mutableStateOf("")
    val companyBankAccountNumber = mutableStateOf("")
    val companyBankName = mutableStateOf("")
    val bankBranchName = mutableStateOf("")

    /**
     * These holders are public vars, so both the holder and its list can be replaced from outside.
     * fetchStates and fetchCompanyTypes pass this view model to their collectors, which therefore
     * have access to these lists.
     */
    var states = MutableLiveData<List<State>>()
    var companyTypes = MutableLiveData<List<CompanyType>>()
}
