package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import api.AppState;
import api.BluetoothConnector;
import api.DatabaseManager;
import com.eldevex.microatmsdk.data.GetKekResponseModel;
import com.eldevex.microatmsdk.data.MposKeysData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import device.DeviceSdk;
import standin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    @Before
    public void startServer() throws Exception {
        Flow.start();
    }

    @Test
    public void aNewReaderIsConnectedAndSentToVendorVerification() {
        Intent host = Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500");
        Intent next = Flow.connect(Flow.login(host), Flow.READER);
        assertEquals(VendorVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MP042300000001", next.getStringExtra("MPOS_SERIAL_NUMBER"));
        assertEquals(host.getStringExtra("TXN_ID"), next.getStringExtra("TXN_ID"));
        assertFalse(next.getBooleanExtra("NO_AUTH", false));
    }

    @Test
    public void verificationAndKeyLoadingEndInTheCardRead() {
        Intent verify = Flow.connect(Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500")), Flow.READER);
        Flow.verify(verify);
        Intent post = shadowOf(Flow.app()).getNextStartedActivity();
        assertEquals(PostDataActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(Flow.PAN, AppState.cardDetails.getCardNumber());
        assertEquals(20, post.getStringExtra("PIN_KSN").length());
        MposKeysData keys = new DatabaseManager(Flow.app()).mposKeysDao.getMposKeysData("MP042300000001");
        assertEquals("true", keys.getLoaded());
        assertTrue(keys.getResponseKeys().length() == 32);
    }

    @Test
    public void aReaderWithoutVendorAuthSkipsVerificationAndAKnownOneSkipsTheFirmwareCall() {
        Intent host = Flow.hostIntent("merchant1", Flow.PASSWORD, 4, "");
        Intent next = Flow.connect(Flow.login(host), Flow.NO_AUTH_READER);
        assertTrue(next.getBooleanExtra("NO_AUTH", false));

        DeviceSdk.disconnect();
        next = Flow.connect(host, Flow.NO_AUTH_READER);
        assertTrue(next.getBooleanExtra("NO_AUTH", false));
        assertEquals(1, Flow.server().requestCount("fwversion/getfwversion/request"));
    }

    @Test
    public void anUnregisteredReaderGetsTheServersMessageAndReturnsIt() {
        Intent connect = Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500"));
        DeviceConnectActivity screen = Robolectric.buildActivity(DeviceConnectActivity.class, connect).setup().get();
        Flow.discover("04:23:00:00:00:09");
        assertEquals("Card reader is not registered", Flow.dialogText());
        assertEquals("Card reader is not registered", Flow.okAndResult(screen).getStringExtra("MESSAGE"));
    }

    @Test
    public void withoutBluetoothConnectTheLocationPermissionIsStillAskedFor() {
        Intent connect = Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500"));
        shadowOf(Flow.app()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceConnectActivity screen = Robolectric.buildActivity(DeviceConnectActivity.class, connect).create().get();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aRejectedVendorSignatureEndsWithTheFailureAlert() throws Exception {
        Intent verify = Flow.connect(Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 2, "500")), Flow.READER);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String otherKey = "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()) + "\n-----END PRIVATE KEY-----\n";
        new DatabaseManager(Flow.app()).sharedPreferencesDao.putValue("mposAuthKey", otherKey);

        VendorVerifyActivity screen = Flow.verify(verify);
        assertEquals("Vendor Verification Failed", Flow.dialogText());
        assertEquals("Vendor Verification Failed", Flow.okAndResult(screen).getStringExtra("MESSAGE"));
        assertEquals(null, shadowOf(Flow.app()).getNextStartedActivity());
    }

    @Test
    public void aRefusalOfTheKeysEndpointShowsTheServersMessage() {
        Intent verify = Flow.connect(Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 4, "")), Flow.KEYLESS_READER);
        Flow.verify(verify);
        assertEquals("No keys are issued for this card reader", Flow.dialogText());
    }

    @Test
    public void aDisconnectedReaderIsFoundAgainAndTheStepRerun() {
        Intent verify = Flow.connect(Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 4, "")), Flow.NO_AUTH_READER);
        DeviceSdk.disconnect();
        Flow.verify(verify);
        assertEquals(null, shadowOf(Flow.app()).getNextStartedActivity());

        Flow.discover("00:11:22:33:44:55");
        Flow.discover(Flow.NO_AUTH_READER);
        assertTrue(DeviceSdk.isConnected());
        assertEquals(PostDataActivity.class.getName(), shadowOf(Flow.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKekLoadedThroughTheConnectorIsVerifiedWithTheServer() throws Exception {
        Intent verify = Flow.connect(Flow.login(Flow.hostIntent("merchant1", Flow.PASSWORD, 4, "")), Flow.NO_AUTH_READER);
        VendorVerifyActivity screen = Flow.verify(verify);
        JsonObject injection = JsonParser.parseString(Files.readString(PaymentServer.HOME.resolve("standin-data.json")))
                .getAsJsonObject().getAsJsonArray("keks").get(0).getAsJsonObject();
        screen.decryptedKek = injection.get("kek").getAsString();
        AppState.kekData = new GetKekResponseModel(101, "MP042300000002", screen.decryptedKek, 7);
        DeviceSdk.disconnect();

        new BluetoothConnector(screen, 3);
        Flow.discover(Flow.NO_AUTH_READER);
        assertEquals("TRUE", new DatabaseManager(Flow.app()).sharedPreferencesDao.getValue("LOAD_KEK"));
        assertEquals(1, Flow.server().requestCount("kekinjection/verifykek/request"));
    }
}
