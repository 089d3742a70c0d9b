package com.welsaro.android.sdk.ekyc

import android.app.Activity
import android.content.Intent
import androidx.compose.material.lightColors
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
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

    companion object {
        const val TOKEN = "EKYC-TOKEN-1"
        const val PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" env=\"P\"/></PidOptions>"
    }
}
