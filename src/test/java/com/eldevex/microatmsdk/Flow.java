package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import device.DeviceSdk;
import standin.PaymentServer;

/**
 * Runs the SDK's screens as the host and the phone would: the server stand-in started, the
 * permissions granted, and the AsyncTasks and main looper driven until the flow settles.
 */
final class Flow {

    static final String PASSWORD = "Pass@123";
    /** Card readers the server knows: with vendor verification, without it, and without keys. */
    static final String READER = "04:23:00:00:00:01";
    static final String NO_AUTH_READER = "04:23:00:00:00:02";
    static final String KEYLESS_READER = "04:23:00:00:00:03";
    static final String PAN = "6521600000000012";
    static final PausedExecutorService background = new PausedExecutorService();
    private static PaymentServer server;

    static PaymentServer start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        DeviceSdk.disconnect();
        server = PaymentServer.start();
        return server;
    }

    static PaymentServer server() {
        return server;
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString();
    }

    /** The dialog's OK, then the failure the host receives. */
    static Intent okAndResult(Activity screen) {
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.okButton)).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        return result;
    }

    /** Runs the login screen and returns the intent it started the next screen with. */
    static Intent login(Intent host) {
        Robolectric.buildActivity(MicroAtmLoginScreen.class, host).create();
        settle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The reader at address shows up in the phone's Bluetooth discovery. */
    static void discover(String address) {
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        settle();
    }

    /** Runs the card-reader screen until the reader at address is connected and it hands on. */
    static Intent connect(Intent intent, String address) {
        Robolectric.buildActivity(DeviceConnectActivity.class, intent).setup();
        settle();
        discover(address);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the verification and key-loading screen with a card in the reader. */
    static VendorVerifyActivity verify(Intent intent) {
        return verify(intent, PAN, "1234", "4321");
    }

    /** The same with this card and the PINs its holder types. */
    static VendorVerifyActivity verify(Intent intent, String pan, String... pins) {
        DeviceSdk.insertCard(2, pan, "2812", pins);
        VendorVerifyActivity screen = Robolectric.buildActivity(VendorVerifyActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs background work and main-thread callbacks until neither has anything left. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras a host gives for a transaction of this type and amount. */
    static Intent hostIntent(String userId, String password, int type, String amount) {
        return new Intent().putExtra("SUPER_MERCHANTID", "21").putExtra("MERCHANT_USERID", userId)
                .putExtra("MERCHANT_PASSWORD", password).putExtra("MOBILE_NUMBER", "9876543210")
                .putExtra("AMOUNT", amount).putExtra("REMARKS", "test").putExtra("TXN_ID", "HOST" + System.nanoTime())
                .putExtra("IMEI", "356938035643809").putExtra("LATITUDE", 12.97).putExtra("LONGITUDE", 77.59)
                .putExtra("TYPE", type);
    }

    /** Runs the transaction screen and returns what the host receives. */
    static Intent post(Intent intent) {
        ActivityController<PostDataActivity> screen = Robolectric.buildActivity(PostDataActivity.class, intent).setup();
        settle();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        return shadowOf(screen.get()).getResultIntent();
    }

    /** A host's transaction from the login screen up to the transaction screen. */
    static Intent transaction(int type, String amount, String pan, String... pins) {
        Intent verify = connect(login(hostIntent("merchant1", PASSWORD, type, amount)), READER);
        verify(verify, pan, pins);
        return shadowOf(app()).getNextStartedActivity();
    }
}
