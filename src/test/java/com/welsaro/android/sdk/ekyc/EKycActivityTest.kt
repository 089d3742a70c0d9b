package com.welsaro.android.sdk.ekyc

import android.app.Activity
import android.content.Intent
import androidx.compose.material.lightColors
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.PaymentServer

@RunWith(RobolectricTestRunner::class)
class EKycActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: PaymentServer

    @Before
    fun startServer() {
        server = PaymentServer.start()
    }

    private fun start(approved: Boolean = false): ActivityScenario<EKycActivity> {
        EKycApp.getInstance().eKycConfig = EKycConfig.Builder()
            .name("Stand-in Stores").domain("https://localhost/ekyc/").token(TOKEN).imei("356938035643809")
            .theme(EkycTheme(lightColors())).fileProvider("com.eldevex.microatmsdk.files")
            .deviceList(arrayListOf(AepsDeviceList("Stand-in scanner", "com.standin.rdservice", PID_OPTIONS)))
            .lat(12.97).lng(77.59).isfingpaykycapproved(approved).isfingpayv2kycapproved(approved)
            .build()
        return ActivityScenario.launchActivityForResult(EKycActivity::class.java)
    }

    private fun waitForText(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun type(label: String, text: String) {
        val field = compose.onNodeWithText(label)
        runCatching { field.performScrollTo() }
        field.performTextReplacement(text)
    }

    private fun click(text: String, then: String) {
        val node = compose.onAllNodesWithText(text)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
        waitForText(then)
    }

    /** The form with the KYC details the server asks for, submitted; the OTP step follows. */
    private fun submitForm(aadhaar: String = "123456789012", then: String = "Verify") {
        waitForText("Ramesh")
        type("Aadhaar number", aadhaar)
        type("PAN number", "ABCDE1234F")
        click("Submit", then)
    }

    private fun otpAndRdStep(scenario: ActivityScenario<EKycActivity>, capture: String) {
        submitForm()
        type("OTP", server.ekyc().otpSentTo(TOKEN))
        click("Verify", "Stand-in scanner")
        compose.onNodeWithText("Stand-in scanner").performClick()
        compose.waitForIdle()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.intent.action)
            assertEquals("com.standin.rdservice", request.intent.`package`)
            assertEquals(PID_OPTIONS, request.intent.getStringExtra("PID_OPTIONS"))
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("PID_DATA", capture))
        }
    }

    @Test
    fun theFormShowsTheMerchantsOnboardingData() {
        start()
        waitForText("Ramesh")
        compose.onNodeWithText("Kumar").assertExists()
        compose.onAllNodesWithText("Karnataka").assertCountEquals(2)
        compose.onNodeWithText("Grocery stores and supermarkets").assertExists()
        for (call in listOf("getCompanyTypes", "getStates", "checkOnboarding", "getOnboardingData")) {
            assertEquals(call, 1, server.requestCount("/ekyc/$call"))
        }
    }

    @Test
    fun anApprovedMerchantIsDoneAtOnce() {
        val scenario = start(approved = true)
        var finishing = false
        compose.waitUntil(10_000) { scenario.onActivity { finishing = it.isFinishing }; finishing }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals("success", scenario.result.resultData.getStringExtra("intent_status"))
    }

    @Test
    fun theFormKeepsWhatItsHandlersAcceptAndSubmitsThePickedIds() {
        start()
        waitForText("Ramesh")
        type("Middle name", "Raj2")
        type("Middle name", "Raj")
        type("Aadhaar number", "1234 5678")
        type("Aadhaar number", "123456789012")
        type("Aadhaar number", "1234567890123")
        type("PAN number", "ABC-12")
        type("PAN number", "ABCDE1234F")
        click("State", "Maharashtra")
        compose.onNodeWithText("Maharashtra").performClick()
        click("Company type", "Electronics stores")
        compose.onNodeWithText("Electronics stores").performClick()
        click("Submit", "Verify")

        val sent = server.ekyc().submission(TOKEN)
        assertEquals("Raj", sent["middlename"])
        assertEquals("123456789012", sent["aadhaarNumber"])
        assertEquals("ABCDE1234F", sent["userPan"])
        assertEquals("27", sent["merchantState"])
        assertEquals("29", sent["shopState"])
        assertEquals("5732", sent["companytype"])
    }

    @Test
    fun theOtpAndTheFingerprintFinishTheKyc() {
        val scenario = start()
        otpAndRdStep(scenario, PID_DATA)
        var finishing = false
        compose.waitUntil(10_000) { scenario.onActivity { finishing = it.isFinishing }; finishing }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals("success", scenario.result.resultData.getStringExtra("intent_status"))
        assertEquals("c2Vzc2lvbmtleQ==", server.ekyc().capture(TOKEN)["sessionKey"])
        assertEquals("merchant1", SharedPref.getInstance().getString(SharedPref.Key.MERCHANT_USERID))
        assertEquals("9876543210", SharedPref.getInstance().getString(SharedPref.Key.MOBILE_NUMBER))
    }

    @Test
    fun refusalsAreShownAndDismissedBackToTheForm() {
        val scenario = start()
        submitForm(aadhaar = "12345678901", then = "Aadhaar number must have 12 digits")
        click("Dismiss", "Submit")

        submitForm()
        type("OTP", "000000")
        click("Verify", "Invalid OTP")
        click("Dismiss", "Submit")

        otpAndRdStep(scenario, PID_DATA.replace("errCode=\"0\"", "errCode=\"720\"").replace("Capture Success", "Device not ready"))
        waitForText("Fingerprint capture failed: Device not ready")
    }

    @Test
    fun captureFingerAgainGoesBackToTheRdServices() {
        start()
        submitForm()
        click("Capture finger again", "Stand-in scanner")
    }

    companion object {
        const val TOKEN = "EKYC-TOKEN-1"
        const val PID_DATA = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" " +
            "pCount=\"0\" pType=\"\" nmPoints=\"38\" qScore=\"72\"/><DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RD.001\" " +
            "rdsVer=\"1.0.4\" dc=\"dc-1\" mi=\"SCANNER-1\" mc=\"cert\"/><Skey ci=\"20291231\">c2Vzc2lvbmtleQ==</Skey>" +
            "<Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlkYmxvY2s=</Data></PidData>"
        const val PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" env=\"P\"/></PidOptions>"
    }
}
