/*
 * Runs the eKYC screen end to end through EKycDriver against a PaymentServer started in the test.
 * The driver opens the activity, waits for the form, submits it, enters the OTP and a PID_DATA
 * capture, and then reads the activity result. The OTP that is printed is the one the server
 * recorded for EKycDriver.TOKEN.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PaymentServer

/**
 * The eKYC start: a host configures the SDK with EKycConfig.Builder (domain pointing at the stand-in
 * in stubs/server), starts EKycActivity, and the merchant goes from the form to the finished KYC.
 * Prints what the screen shows at each step and the result the host receives.
 */
@RunWith(RobolectricTestRunner::class)
class EKycHostExample {

    /**
     * An empty rule sets no content of its own; it gives EKycDriver the clock and the node queries
     * for whatever screen the activity composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun say(line: String) = println("[host] $line")

    @Test
    fun run() {
        val server = PaymentServer.start()
        val screen = EKycDriver(compose, server)
        screen.start()
        // Waits for known form text before printing, so the listing does not catch the form half
        // filled.
        screen.waitForText("Ramesh")
        say("EKycActivity shows the onboarding form:")
        screen.shown().forEach { say("  $it") }
        say("merchant types Aadhaar 123456789012 and PAN ABCDE1234F, taps Submit")
        screen.submitForm()
        say("screen shows: " + screen.shown())
        say("merchant types the OTP sent to the phone (" + server.ekyc().otpSentTo(EKycDriver.TOKEN) + "), taps Verify, picks the RD service")
        screen.otpAndCapture(EKycDriver.PID_DATA)
        say("the RD service gave back its PID_DATA")
        // Printed fields are the result code and the intent_status and intent_result extras the
        // activity set.
        val result = screen.result()
        say("result to host: resultCode " + result.resultCode + ", intent_status " + result.resultData.getStringExtra("intent_status")
            + ", intent_result " + result.resultData.getStringExtra("intent_result"))
    }
}
