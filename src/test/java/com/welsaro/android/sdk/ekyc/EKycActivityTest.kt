/*
 * Tests the eKYC screen end to end through EKycDriver, which configures and launches EKycActivity
 * and types and taps in its Compose UI. PaymentServer answers the ekyc endpoints and records what
 * was submitted. The compose rule is empty because the driver launches the activity with its own
 * ActivityScenario. The tests cover the prefilled form, input filtering, the submitted ids, the
 * OTP and fingerprint steps, and the result the host receives.
 */
package com.welsaro.android.sdk.ekyc

import android.app.Activity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welsaro.android.sdk.ekyc.EKycDriver.Companion.PID_DATA
import com.welsaro.android.sdk.ekyc.EKycDriver.Companion.TOKEN
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PaymentServer

@RunWith(RobolectricTestRunner::class)
class EKycActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: PaymentServer
    private lateinit var screen: EKycDriver

    @Before
    fun startServer() {
        server = PaymentServer.start()
        screen = EKycDriver(compose, server)
    }

    @Test
    fun theFormShowsTheMerchantsOnboardingData() {
        screen.start()
        screen.waitForText("Ramesh")
        compose.onNodeWithText("Kumar").assertExists()
        // Both state fields are prefilled with the same state.
        compose.onAllNodesWithText("Karnataka").assertCountEquals(2)
        compose.onNodeWithText("Grocery stores and supermarkets").assertExists()
        // Each lookup is made exactly once while the form loads. The call name is the assertion
        // message, so a failure names the endpoint.
        for (call in listOf("getCompanyTypes", "getStates", "checkOnboarding", "getOnboardingData")) {
            assertEquals(call, 1, server.requestCount("/ekyc/$call"))
        }
    }

    @Test
    fun anApprovedMerchantIsDoneAtOnce() {
        // With both approval flags set, the screen finishes with OK and success without any form
        // step being driven.
        screen.start(approved = true)
        val result = screen.result()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("success", result.resultData.getStringExtra("intent_status"))
    }

    @Test
    fun theFormKeepsWhatItsHandlersAcceptAndSubmitsThePickedIds() {
        screen.start()
        screen.waitForText("Ramesh")
        // Each type replaces the whole field. A value the field's handler rejects leaves the
        // previous value, so each field ends with its last accepted input.
        screen.type("Middle name", "Raj2")
        screen.type("Middle name", "Raj")
        screen.type("Aadhaar number", "1234 5678")
        screen.type("Aadhaar number", "123456789012")
        // The 13-digit value must be rejected: the submission still holds the 12 digits typed just
        // before it.
        screen.type("Aadhaar number", "1234567890123")
        screen.type("PAN number", "ABC-12")
        screen.type("PAN number", "ABCDE1234F")
        // click opens the dropdown and waits for the option, which the next line taps. Only the
        // first State field changes, so the merchant state id and the shop state id sent below
        // differ.
        screen.click("State", "Maharashtra")
        compose.onNodeWithText("Maharashtra").performClick()
        screen.click("Company type", "Electronics stores")
        compose.onNodeWithText("Electronics stores").performClick()
        screen.click("Submit", "Verify")

        val sent = server.ekyc().submission(TOKEN)
        assertEquals("Raj", sent["middlename"])
        assertEquals("123456789012", sent["aadhaarNumber"])
        assertEquals("ABCDE1234F", sent["userPan"])
        assertEquals("27", sent["merchantState"])
        assertEquals("29", sent["shopState"])
        // The company type is sent as its id, not its name.
        assertEquals("5732", sent["companytype"])
    }

    @Test
    fun theOtpAndTheFingerprintFinishTheKyc() {
        screen.start()
        screen.submitForm()
        screen.otpAndCapture(PID_DATA)
        val result = screen.result()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("success", result.resultData.getStringExtra("intent_status"))
        // The server must receive the Skey content of the PID data as sessionKey.
        assertEquals("c2Vzc2lvbmtleQ==", server.ekyc().capture(TOKEN)["sessionKey"])
        // A successful KYC also saves the merchant user id and the mobile number in SharedPref.
        assertEquals("merchant1", SharedPref.getInstance().getString(SharedPref.Key.MERCHANT_USERID))
        assertEquals("9876543210", SharedPref.getInstance().getString(SharedPref.Key.MOBILE_NUMBER))
    }

    @Test
    fun refusalsAreShownAndDismissedBackToTheForm() {
        screen.start()
        // Eleven digits can be typed but are refused on submit with this message. Dismiss returns
        // to the form.
        screen.submitForm(aadhaar = "12345678901", then = "Aadhaar number must have 12 digits")
        screen.click("Dismiss", "Submit")

        screen.submitForm()
        screen.type("OTP", "000000")
        screen.click("Verify", "Invalid OTP")
        screen.click("Dismiss", "Submit")

        screen.submitForm()
        // A nonzero errCode with its errInfo makes the screen show the capture failure with that
        // text.
        screen.otpAndCapture(PID_DATA.replace("errCode=\"0\"", "errCode=\"720\"").replace("Capture Success", "Device not ready"))
        screen.waitForText("Fingerprint capture failed: Device not ready")
    }

    @Test
    fun captureFingerAgainGoesBackToTheRdServices() {
        screen.start()
        screen.submitForm()
        // The device list reappears, showing the name of the configured RD service.
        screen.click("Capture finger again", "Stand-in scanner")
    }
}
