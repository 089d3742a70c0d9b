/*
 * Hosts the eKYC flow in Compose. onCreate initializes SharedPref and hands the whole UI to
 * EKycActivityOnCreateContent, while EKycViewModel holds each field's text state and runs the
 * calls. Most composable bodies are classes that take the activity or view model, wrapped by slot
 * into composable lambdas with fixed group keys. Picking an RD service row fills
 * selectedRdPackageName and selectedCaptureXml. startCaptureFingerPrint then launches that
 * service, and its PID_DATA comes back through capture into viewModel.ekyc. Text filters rely on
 * three regex patterns passed to the field handlers.
 */
package com.welsaro.android.sdk.ekyc

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * The eKYC screen that a host starts after setting EKycApp's eKycConfig. It checks the merchant's
 * onboarding, shows the onboarding form filled from the server, the OTP step and the RD services
 * for the fingerprint capture, and returns RESULT_OK with intent_status "success" when the KYC is
 * done.
 */
class EKycActivity : ComponentActivity() {

    /**
     * lateinit: any composable here that reads it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EKycViewModel
    /**
     * Both stay empty until an RD service row is picked, and startCaptureFingerPrint sends
     * whatever they hold when it is called, empty strings included.
     */
    var selectedRdPackageName = ""
    var selectedCaptureXml = ""
    /**
     * Asked of the package manager on first use and kept after that; a null versionName becomes
     * "".
     */
    val versionNumber: String by lazy { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }

    /**
     * Each pattern ends in *, so the empty string matches too. alphaPattern goes to the three name
     * fields, numericPattern to the aadhar field and alphaNumericPattern to the pan field.
     */
    private val alphaPattern = Regex("[a-zA-Z ]*")
    private val numericPattern = Regex("[0-9]*")
    private val alphaNumericPattern = Regex("[a-zA-Z0-9]*")

    /** The RD service's answer: its PID_DATA XML goes to the eKYC call. */
    private val capture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val pidData = result.data?.getStringExtra("PID_DATA") ?: return@registerForActivityResult
        // Reached only when the result carried PID_DATA, since a cancelled capture or a missing
        // extra returned above. The view model gets both the parsed fields and the raw XML, and
        // XML that cannot be parsed throws here from the CaptureResponse constructor.
        viewModel.ekyc(CaptureResponse(pidData), pidData)
    }

    /**
     * SharedPref is initialized before setContent, so it is ready before any composable runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SharedPref.init(this)
        // The content class is given this activity, and through it reaches the helpers and state
        // below.
        setContent { EKycActivityOnCreateContent(this) }
    }

    /** Asks the chosen RD service app for a fingerprint capture with its PID options. */
    fun startCaptureFingerPrint() {
        // setPackage aims the capture action at the chosen app alone. PID_OPTIONS carries that
        // device's options XML, and the answer returns to capture.
        capture.launch(
            Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                .setPackage(selectedRdPackageName)
                .putExtra("PID_OPTIONS", selectedCaptureXml)
        )
    }

    /** The host's theme, a top bar with the name and version and a back arrow, then content. */
    @Composable
    fun Content(content: @Composable () -> Unit) {
        // The dark palette is used only when the system is dark and the host supplied one;
        // otherwise the light palette, then plain lightColors. For example, a dark system with
        // only a light palette set gets the light palette.
        val theme = EKycApp.instance.eKycConfig?.ekycTheme
        val colors = (if (isSystemInDarkTheme()) theme?.darkThemeColorPalette else null)
            ?: theme?.lightThemeColorPalette ?: lightColors()
        MaterialTheme(colors = colors) {
            // Each slot wraps a class body under its own fixed key, and Compose uses these keys to
            // match groups across recompositions, so they must stay distinct and unchanged. The
            // caller's content is cast to its Composer-taking form so the scaffold body class can
            // invoke it.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = slot(2062483505, EKycHeader(this)),
                        navigationIcon = slot(293011891, NavigationIconButton(this)),
                    )
                },
                content = slot(-700871596, EKycContentScaffold(content as Any as (Composer, Int) -> Unit, 0)),
            )
        }
    }

    @Composable
    fun Loading(modifier: Modifier) {
        // Centers a spinner in whatever area the caller's modifier gives it.
        Box(modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /** The RD services of the host's device list; a row starts that service's capture. */
    @Composable
    fun ShowRdServiceList(viewModel: EKycViewModel) {
        // With no config or no device list, the list is empty and nothing can be picked. The three
        // mapped lists come from the same devices in the same order, so index i in each one
        // belongs to one device.
        val devices = EKycApp.instance.eKycConfig?.deviceList ?: arrayListOf()
        LazyColumn(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = RdServiceList(devices.map { it.deviceName }, this, devices.map { it.packageName }, devices.map { it.pidOptions }),
        )
    }

    /** The onboarding form, filled from the server's onboarding data, and its submit. */
    @Composable
    fun showKycForm() {
        // The whole form scrolls as a single column. The sections always compose in this order,
        // and the submit button calls submitKycDetails on the view model.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            EKycFormPersonalInfo()
            EKycFormShopDetails()
            EKycFormAddress()
            EKycFormShopAddress()
            EKycFormBankInfo()
            EKycFormKycDetails()
            Button(onClick = { viewModel.submitKycDetails() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.eldevex_ekyc_title_submit))
            }
        }
    }

    @Composable
    fun VerifyOtpForm(viewModel: EKycViewModel, activity: EKycActivity) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // The field shows viewModel.otp and passes edits to VerifyOtpFormOtpChanged. The
            // keyboard's Done key runs VerifyOtpFormVerifyAction on the view model, and the number
            // keyboard only affects which keys are offered.
            OutlinedTextField(
                viewModel.otp.value,
                VerifyOtpFormOtpChanged(viewModel),
                Modifier.fillMaxWidth(),
                label = slot(-11137340, VerifyOtpFormPlaceholder(activity)),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = VerifyOtpFormVerifyAction(viewModel)),
                singleLine = true,
            )
            // The button runs OnCreateVerifyAction with the activity, while the Done key runs
            // VerifyOtpFormVerifyAction with the view model.
            Button(OnCreateVerifyAction(activity), Modifier.fillMaxWidth(), content = slot(-924231861, OnCreateVerifyButtonLabel(activity)))
        }
    }

    /** A message; its dismiss reopens the form or starts the RD service step. */
    @Composable
    fun ShowDialogUi(title: String, message: String) {
        // Tapping outside the dialog and pressing its button run the same EKycDismissAction
        // instance type, so both close the dialog the same way.
        AlertDialog(
            onDismissRequest = EKycDismissAction(this),
            confirmButton = {
                TextButton(EKycDismissAction(this)) {
                    Text(stringResource(R.string.eldevex_ekyc_title_dismiss))
                }
            },
            title = slot(-2121247337, EKycDialogTitle(title, 0)),
            text = slot(-1647728394, ShowDialogUiMessage(message, 0)),
        )
    }

    @Composable
    private fun Field(
        value: MutableState<String>,
        onValueChange: (String) -> Unit,
        label: @Composable () -> Unit,
        keyboardType: KeyboardType = KeyboardType.Text,
    ) {
        // Every text field goes through here: single line, full width, plain text keyboard unless
        // another is given. The field shows value.value, so typed text only appears once
        // onValueChange writes it back; a handler that skips the write leaves the text as it was.
        OutlinedTextField(
            value.value,
            onValueChange,
            Modifier.fillMaxWidth(),
            label = label,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        )
    }

    /** A read-only field that opens its dropdown menu when tapped. */
    @Composable
    private fun Selection(value: String, label: Int, toggle: () -> Unit, expanded: Boolean, dismiss: () -> Unit, menu: Any, menuKey: Int) {
        Box {
            // Disabled so it cannot be typed into; the disabled text colour is set to onSurface so
            // the chosen value does not look greyed out. Taps reach toggle through clickable.
            OutlinedTextField(
                value,
                {},
                Modifier.fillMaxWidth().clickable(onClick = toggle),
                enabled = false,
                label = { Text(stringResource(label)) },
                colors = TextFieldDefaults.outlinedTextFieldColors(disabledTextColor = MaterialTheme.colors.onSurface),
            )
            // The open state is owned by the caller, which passes in both the expanded flag and
            // the dismiss action; the menu body is wrapped with the caller's key.
            DropdownMenu(expanded, dismiss, content = slot(menuKey, menu))
        }
    }

    @Composable
    private fun StateSelection(viewModel: EKycViewModel, isMerchant: Boolean) {
        // Each StateSelection call remembers its own flag, so the merchant and shop state pickers
        // open independently.
        val expanded = remember { mutableStateOf(false) }
        // isMerchant picks which state is shown, merchantState or shopState, and it is also passed
        // to the menu body; for example false shows shopState.
        Selection(
            if (isMerchant) viewModel.merchantState.value else viewModel.shopState.value,
            R.string.eldevex_ekyc_tf_state,
            StateSelectionToggle(expanded),
            isStateSelectionExpanded(expanded),
            StateSelectionDismiss(expanded),
            StateSelectionMenu(viewModel, isMerchant, expanded),
            1338395768,
        )
    }

    @Composable
    private fun CompanyTypeSelection(viewModel: EKycViewModel) {
        // Its own remembered flag, separate from the state pickers, read directly as
        // expanded.value.
        val expanded = remember { mutableStateOf(false) }
        Selection(
            viewModel.companyTypeString.value,
            R.string.eldevex_ekyc_tf_company_type,
            ToggleCompanyTypeExpanded(expanded),
            expanded.value,
            CollapseCompanyType(expanded),
            CompanyTypeMenuContent(viewModel, expanded),
            1084176410,
        )
    }

    @Composable
    private fun EKycFormPersonalInfo() {
        // The three name handlers get alphaPattern; the phone field uses a phone keyboard without
        // a pattern.
        Field(viewModel.firstName, EKycFormPersonalInfoFirstNameChange(alphaPattern, viewModel), slot(-302793014, EKycPersonalInfoFirstNameLabel(this)))
        Field(viewModel.middleName, EKycPersonalInfoMiddleNameChange(alphaPattern, viewModel), slot(-373805951, EKycPersonalInfoMiddleNameLabel(this)))
        Field(viewModel.lastName, EKycPersonalInfoLastNameChange(alphaPattern, viewModel), slot(57110850, EKycPersonalInfoLastNameLabel(this)))
        Field(viewModel.phone, EKycPersonalInfoPhoneChange(viewModel), slot(488027651, EKycPersonalInfoPhoneLabel(this)), KeyboardType.Phone)
    }

    @Composable
    private fun EKycFormShopDetails() {
        Field(viewModel.companyLegalName, EKycCompanyLegalNameChange(viewModel), slot(-725278408, EKycCompanyLegalNameLabel(this)))
        Field(viewModel.email, EKycEmailChange(viewModel), slot(242262177, EKycEmailLabel(this)), KeyboardType.Email)
        CompanyTypeSelection(viewModel)
    }

    @Composable
    private fun EKycFormAddress() {
        Field(viewModel.address, UpdateAddress(viewModel), slot(-1393702992, MerchantAddressLabel(this)))
        Field(viewModel.address2, UpdateAddress2(viewModel), slot(671835033, MerchantAddressLine2Label(this)))
        // The same picker is used twice: here for the merchant address with isMerchant true, and
        // in the shop address with false.
        StateSelection(viewModel, isMerchant = true)
        Field(viewModel.city, UpdateCity(viewModel), slot(1898080824, MerchantCityLabel(this)))
        Field(viewModel.district, UpdateDistrict(viewModel), { EKycFormAddressDistrictLabel(this)() })
        Field(viewModel.pincode, EKycFormAddressPincodeChange(viewModel), slot(55605110, MerchantPincodeLabel(this)), KeyboardType.Number)
    }

    @Composable
    private fun EKycFormShopAddress() {
        Field(viewModel.shopAddress, EKycShopAddressChange(viewModel), slot(1844086214, EKycShopAddressLabel(this)))
        StateSelection(viewModel, isMerchant = false)
        Field(viewModel.shopCity, EKycShopCityChange(viewModel), slot(-1483340497, EKycShopCityLabel(this)))
        Field(viewModel.shopDistrict, EKycShopDistrictChange(viewModel), slot(-361061298, EKycShopDistrictLabel(this)))
        Field(viewModel.shopPincode, EKycShopPincodeChange(viewModel), slot(761217901, EKycShopPincodeLabel(this)), KeyboardType.Number)
    }

    @Composable
    private fun EKycFormBankInfo() {
        Field(viewModel.bankAccountName, EKycFormBankInfoAccountNameChange(viewModel), { EKycFormBankInfoAccountNameLabel(this)() })
        Field(viewModel.companyBankAccountNumber, EKycFormBankInfoAccountNumberChange(viewModel), { EKycFormBankInfoAccountNumberLabel(this)() }, KeyboardType.Number)
        Field(viewModel.companyBankName, EKycFormBankInfoBankNameChange(viewModel), { EKycFormBankInfoBankNameLabel(this)() })
        Field(viewModel.bankBranchName, EKycFormBankInfoBranchNameChange(viewModel), { EKycFormBankInfoBranchNameLabel(this)() })
        Field(viewModel.bankIfsc, EKycFormBankInfoIfscChange(viewModel), { EKycFormBankInfoIfscLabel(this)() })
    }

    @Composable
    private fun EKycFormKycDetails() {
        // The aadhar handler gets numericPattern and a number keyboard, pan gets
        // alphaNumericPattern, and the pin field uses a number-password keyboard.
        Field(viewModel.aadhar, EKycFormKycDetailsAadharChange(numericPattern, viewModel), { EKycFormKycDetailsAadharLabel(this)() }, KeyboardType.Number)
        Field(viewModel.pan, EKycFormKycDetailsPanChange(alphaNumericPattern, viewModel), { EKycFormKycDetailsPanLabel(this)() })
        Field(viewModel.pin, EKycFormKycDetailsPinChange(viewModel), { EKycFormKycDetailsPinLabel(this)() }, KeyboardType.NumberPassword)
        // The serial field appears only when the host's config sets showMatmSerialNumberInput to
        // true; a null config or false hides it.
        if (EKycApp.instance.eKycConfig?.showMatmSerialNumberInput == true) {
            Field(viewModel.matmSerialNumber, EKycFormKycDetailsMatmSerialChange(viewModel), { EKycFormKycDetailsMatmSerialLabel(this)() })
        }
    }

    companion object {
        /**
         * Reads a picker's remembered flag; StateSelection passes the result to Selection as its
         * expanded state, and the setter below writes the same MutableState.
         */
        fun isStateSelectionExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value

        fun setStateSelectionExpanded(expanded: MutableState<Boolean>, value: Boolean) {
            expanded.value = value
        }

        /**
         * A composable body written as a class (see ComposerContent.kt) as the slot of a Compose
         * call; key is its group key.
         */
        private fun <T> slot(key: Int, body: Any): T = composableLambdaInstance(key, true, body).asSlot()
    }
}
