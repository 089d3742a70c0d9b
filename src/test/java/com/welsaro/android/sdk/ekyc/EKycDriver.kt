/*
 * Drives EKycActivity for the tests. start puts an EKycConfig on EKycApp.instance and launches the
 * activity for a result, while type and click act on Compose nodes found by their text, and each
 * step waits for a text that marks the next screen. The scenario set by start is shared by
 * otpAndCapture, which answers the RD service's capture request, and by result, which waits for
 * the activity to finish. TOKEN ties the config to the submissions, OTPs and captures that
 * PaymentServer records.
 */
package com.welsaro.android.sdk.ekyc

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import androidx.compose.material.lightColors
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import standin.PaymentServer

/**
 * Uses the eKYC screen as a host and a merchant would: the host's config and start, the merchant's
 * typing and taps, and the RD service's capture result given back to the screen.
 */
class EKycDriver(private val compose: ComposeTestRule, private val server: PaymentServer) {

    /**
     * Set only by start, so otpAndCapture and result fail if start has not run.
     */
    lateinit var scenario: ActivityScenario<EKycActivity>

    fun start(approved: Boolean = false) {
        // The config is assigned before the launch so the activity finds it. approved sets both
        // approval flags.
        EKycApp.instance.eKycConfig = EKycConfig.Builder()
            .name("Stand-in Stores").domain("https://localhost/ekyc/").token(TOKEN).imei("356938035643809")
            .theme(EkycTheme(lightColors())).fileProvider("com.eldevex.microatmsdk.files")
            .deviceList(arrayListOf(AepsDeviceList("Stand-in scanner", "com.standin.rdservice", PID_OPTIONS)))
            .lat(12.97).lng(77.59).isfingpaykycapproved(approved).isfingpayv2kycapproved(approved)
            .build()
        scenario = ActivityScenario.launchActivityForResult(EKycActivity::class.java)
    }

    fun waitForText(text: String) {
        // Waits up to 10 seconds for any node with the text, and fails the test otherwise.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Every text on the screen, labels and field values. */
    fun shown(): List<String> = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
        .fetchSemanticsNodes().map { node ->
            val value = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            // A node's Text list is joined with spaces, and an editable field adds ": value". For
            // example, the PAN number field holding ABCDE1234F gives "PAN number: ABCDE1234F".
            node.config[SemanticsProperties.Text].joinToString(" ") + if (value == null) "" else ": $value"
        }

    fun type(label: String, text: String) {
        val field = compose.onNodeWithText(label)
        // Scrolling fails on a node without a scrollable parent. That failure is ignored, and the
        // text is still replaced.
        runCatching { field.performScrollTo() }
        // Replaces the whole text, so each call tests one complete value against the field's
        // handler.
        field.performTextReplacement(text)
    }

    fun click(text: String, then: String) {
        // Takes the first of possibly several nodes with this text.
        val node = compose.onAllNodesWithText(text)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
        // Waiting for the next text makes each click a completed step. A text that never appears
        // fails the test after 10 seconds.
        waitForText(then)
    }

    /** The form with the KYC details the server asks for, submitted. */
    fun submitForm(aadhaar: String = "123456789012", then: String = "Verify") {
        // Waiting for the first name from the onboarding data ensures the form is filled in before
        // any field is typed.
        waitForText("Ramesh")
        type("Aadhaar number", aadhaar)
        type("PAN number", "ABCDE1234F")
        click("Submit", then)
    }

    /** The OTP the merchant received, then the RD service's capture of the finger. */
    fun otpAndCapture(capture: String) {
        // The OTP is read from the server's record for TOKEN.
        type("OTP", server.ekyc().otpSentTo(TOKEN))
        click("Verify", "Stand-in scanner")
        compose.onNodeWithText("Stand-in scanner").performClick()
        // waitForIdle lets the tap on the device start the capture activity before the request is
        // looked up.
        compose.waitForIdle()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            // The capture request must use the RD service capture action, the configured package
            // and the PID options from the device list.
            assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.intent.action)
            assertEquals("com.standin.rdservice", request.intent.`package`)
            assertEquals(PID_OPTIONS, request.intent.getStringExtra("PID_OPTIONS"))
            // PID_DATA is returned in an OK result, as the RD service would return it.
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("PID_DATA", capture))
        }
    }

    /** The result the host receives once the screen finishes. */
    fun result(): Instrumentation.ActivityResult {
        var finishing = false
        // Each poll reads isFinishing on the activity's thread through onActivity. The result is
        // read only once the activity is finishing.
        compose.waitUntil(10_000) { scenario.onActivity { finishing = it.isFinishing }; finishing }
        return scenario.result
    }

    companion object {
        const val TOKEN = "EKYC-TOKEN-1"
        /**
         * Passed in the device list and expected back unchanged in the capture intent.
         */
        const val PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" env=\"P\"/></PidOptions>"
        /**
         * The refusal test rewrites errCode and errInfo. The Skey content is what the server is
         * expected to receive as sessionKey.
         */
        const val PID_DATA = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" " +
            "pCount=\"0\" pType=\"\" nmPoints=\"38\" qScore=\"72\"/><DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RD.001\" " +
            "rdsVer=\"1.0.4\" dc=\"dc-1\" mi=\"SCANNER-1\" mc=\"cert\"/><Skey ci=\"20291231\">c2Vzc2lvbmtleQ==</Skey>" +
            "<Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlkYmxvY2s=</Data></PidData>"
    }
}
