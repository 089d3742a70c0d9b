/*
 * Drives the login screen that a host app opens with merchant credentials, a transaction type and
 * an amount. Each test builds the host intent with Flow.hostIntent, creates the screen, settles,
 * and then checks what followed. That can be the card reader screen started with the host's
 * extras, the login token and merchant id stored in the app database, alerts and result messages,
 * or permission requests. PaymentServer counts login/v2 requests, which shows when a login was
 * skipped or never made.
 */
package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.AppState;
import api.DatabaseManager;
import standin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class MicroAtmLoginScreenTest {

    private PaymentServer server;

    @Before
    public void startServer() throws Exception {
        server = Flow.start();
        // AppState.grantCount is static and survives between tests. Without this reset, the 2 set
        // by the settings-page test would change how a later denial is handled.
        AppState.grantCount = 0;
    }

    private MicroAtmLoginScreen launch(Intent intent) {
        // Only create() runs, not start or resume, so everything these tests check must come from
        // onCreate and the requests it starts.
        MicroAtmLoginScreen screen = Robolectric.buildActivity(MicroAtmLoginScreen.class, intent).create().get();
        Flow.settle();
        return screen;
    }

    @Test
    public void loginOpensTheCardReaderScreenWithTheHostsExtras() {
        Intent host = Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500");
        MicroAtmLoginScreen screen = launch(host);

        Intent next = shadowOf(Flow.app()).getNextStartedActivity();
        assertEquals(DeviceConnectActivity.class.getName(), next.getComponent().getClassName());
        // Every string extra from the host must reach DeviceConnectActivity unchanged. TYPE is an
        // int and is checked separately.
        for (String extra : new String[] {"SUPER_MERCHANTID", "MERCHANT_USERID", "MERCHANT_PASSWORD", "AMOUNT", "TXN_ID", "IMEI"}) {
            assertEquals(host.getStringExtra(extra), next.getStringExtra(extra));
        }
        assertEquals(2, next.getIntExtra("TYPE", 0));
        assertTrue(screen.isFinishing());

        DatabaseManager database = new DatabaseManager(Flow.app());
        // The expiry is stored as a string of epoch milliseconds.
        long expiry = Long.parseLong(database.loginTokenDao.getLoginTokenData("merchant1").getExpiryTimestamp());
        long ahead = expiry - System.currentTimeMillis();
        // The token must expire 55 minutes after login, and the lower bound of 54 minutes leaves a
        // minute for the test's own run. For example, a token written at T expires at T +
        // 3,300,000 ms, and ahead is that value minus now.
        assertTrue(ahead > 54 * 60 * 1000 && ahead <= 55 * 60 * 1000);
        // The merchant id from the login answer is saved under MERCHANT_ID.
        assertEquals("101", database.sharedPreferencesDao.getValue("MERCHANT_ID"));
    }

    @Test
    public void aLiveTokenWithTheSamePasswordSkipsTheLogin() {
        launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 4, ""));
        // Clears the first launch's started activity, so the check below sees only what the second
        // launch started.
        shadowOf(Flow.app()).clearNextStartedActivities();
        // Counted after the first login, so a second login would raise the count.
        int logins = server.requestCount("login/v2");

        launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 4, ""));
        // With the same user, the same password and an unexpired token, no new login request is
        // made, yet the reader screen still opens.
        assertEquals(logins, server.requestCount("login/v2"));
        assertEquals(DeviceConnectActivity.class.getName(), shadowOf(Flow.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordReturnsTheServersMessageToTheHost() {
        MicroAtmLoginScreen screen = launch(Flow.hostIntent("merchant1", "wrong", 2, "500"));
        assertEquals("Invalid user id or password", Flow.dialogText());
        // The same server message goes back to the host in the result's MESSAGE extra.
        assertEquals("Invalid user id or password", Flow.okAndResult(screen).getStringExtra("MESSAGE"));
    }

    @Test
    public void aMerchantWithoutMicroAtmGetsTheNotEnabledAlert() {
        launch(Flow.hostIntent("merchant2", Flow.PASSWORD, 2, "500"));
        assertEquals(Flow.app().getString(R.string.micro_atm_not_enabled), Flow.dialogText());
        // No activity is started, so the alert ends the flow for this merchant.
        assertEquals(null, shadowOf(Flow.app()).getNextStartedActivity());
    }

    @Test
    public void theHostsExtrasAreCheckedFirst() {
        // Each launch below is a separate screen. The empty IMEI closes its screen with a toast,
        // while the amount errors show an alert.
        Intent noImei = Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500").putExtra("IMEI", "");
        assertTrue(launch(noImei).isFinishing());
        assertEquals("Invalid IMEI", ShadowToast.getTextOfLatestToast());

        // 105 parses as a number but is not a multiple of 10 (105 % 10 = 5), so it gets the
        // multiples message. "10.5" gets the invalid-amount message instead.
        MicroAtmLoginScreen screen = launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "105"));
        assertEquals("Please enter amount in multiples of Rs.10", Flow.dialogText());
        assertEquals("Please enter amount in multiples of Rs.10", Flow.okAndResult(screen).getStringExtra("MESSAGE"));

        launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "10.5"));
        assertEquals("Please enter a valid amount", Flow.dialogText());
    }

    @Test
    public void deniedPermissionsAreAskedForAgainWithTheReason() {
        // With both permissions denied, the screen asks for them at launch with request code 100.
        shadowOf(Flow.app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_CONNECT);
        MicroAtmLoginScreen screen = launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500"));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, request.requestCode);

        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Answering every permission as denied, with grantCount 0, brings up the reason dialog,
        // and no login is attempted.
        screen.onRequestPermissionsResult(100, request.requestedPermissions, results);
        assertEquals(screen.getString(R.string.permission_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, server.requestCount("login/v2"));
    }

    @Test
    public void permissionsGrantedOnTheSettingsPageLetTheLoginGoOn() {
        // With grantCount 2, a denial sends the user to the settings page (request code 101)
        // instead of the reason dialog.
        AppState.grantCount = 2;
        shadowOf(Flow.app()).denyPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        MicroAtmLoginScreen screen = launch(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500"));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(100, request.requestedPermissions, results);

        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        shadowOf(Flow.app()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        // The settings page answers RESULT_CANCELED, so the screen must recheck the permissions on
        // return rather than trust the result code. It then logs in exactly once.
        shadowOf(screen).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        Flow.settle();
        assertEquals(1, server.requestCount("login/v2"));
    }
}
