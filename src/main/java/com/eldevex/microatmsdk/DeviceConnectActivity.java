/*
 * Connects a Bluetooth card reader before a cash withdrawal or balance enquiry, then passes the
 * caller's transaction extras on to VendorVerifyActivity. onCreate stores the intent extras,
 * starts the rotating status text, tries to enable Bluetooth and checks location. onResume either
 * registers BluetoothReceiver and starts discovery, or reads the device info straight away when
 * DeviceSdk already reports a connection. Found devices with the matching address prefix are
 * connected on a background task. checkForDeviceFirmware then marks the reader as new or known in
 * shared preferences, and proceedAfterConnect either navigates using a stored per-serial flag or
 * asks the server through FwVersionTask, which stores that flag.
 */
package com.eldevex.microatmsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldevex.microatmsdk.data.EldeVexUtils;
import com.eldevex.microatmsdk.data.FwVersionResponse;
import com.eldevex.microatmsdk.data.GetFwVersionsReqModel;
import com.eldevex.microatmsdk.data.MerchantMasterData;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import api.AppState;
import api.DatabaseManager;
import api.HttpApiClient;
import api.MessageDialog;
import api.MessageRotator;


import device.ConnectionType;
import device.DeviceSdk;

import util.AppUtils;

import model.ConnectResult;
import model.DeviceInfo2;

/**
 * Activity used for device connection.
 */

public class DeviceConnectActivity extends Activity {

    /**
     * Request code passed to requestPermissions when checkLocationPermissions asks for the
     * location permissions.
     */
    private static final int REQUEST_LOCATION = 101;
    private final String tag = "UpdateActivity";
    /**
     * Set in onResume and again after a failed connect attempt. onPause, onStop and onDestroy
     * unregister it and set it to null, and the null check keeps it from being unregistered twice,
     * which Android rejects with an exception.
     */
    private BluetoothReceiver receiver;
    /**
     * Null on hardware without Bluetooth. onResume shows a toast and returns in that case before
     * startDiscovery can use it.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Keeps the system Bluetooth prompt in onResume from being launched on every resume while
     * Bluetooth stays off. onStop clears it, so a later return to the screen can ask again.
     */
    private boolean enableRequested;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged by goToVendorVerify and
     * goToGetKeys. mobileNumber, amount and remarks become "" when missing; the others may stay
     * null.
     */
    private String superMerchantId, merchantUserId, merchantPassword, mobileNumber, amount, remarks, txnId, imei;
    private double latitude, longitude;
    /**
     * type defaults to 2 when the extra is absent. merchantId is read from the stored merchant
     * JSON in proceedAfterConnect and stays 0 when none is stored.
     */
    private int type, merchantId;
    private Context context;
    private MessageDialog errorDialog;
    private TextView statusView, messageView, typeView, versionView;
    /**
     * Drives the message rotation started in onCreate and is cancelled in onDestroy, so the
     * rotation does not outlive the screen.
     */
    private Timer timer;
    /**
     * Its shared preferences hold the last connected serial under "newDeviceSNO", plus a "1" or
     * "0" auth flag stored under that serial string as its key.
     */
    private DatabaseManager dataSource;
    private Gson gson = new Gson();
    private GetFwVersionsReqModel fwRequest;
    /**
     * isDeviceAuthenticated is set only by FwVersionTask on an auth result of 1. isConnecting is
     * only cleared, in onStop.
     */
    private boolean isDeviceAuthenticated, isFirstLaunch = false, isConnecting;
    /**
     * proceedAfterConnect increments this, and each of its three call sites first requires it to
     * be 0 or less. The navigation flow therefore starts at most once per activity instance.
     */
    private int connectCount = 0;
    private boolean amountEditable = false;

    // Shows a status message for the given message code
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1001 to 1004 each map to their own string resource shown as a toast; any other
            // code shows nothing. The no-argument Handler binds to the looper of the thread that
            // creates it, which is the main thread where Android instantiates activities.
            switch (msg.what) {
                case 1001:
                    AppUtils.showToast(context, context.getString(R.string.handlerMessage1001));
                    break;
                case 1002:
                    AppUtils.showToast(context, context.getString(R.string.handlerMessage1002));
                    break;
                case 1003:
                    AppUtils.showToast(context, context.getString(R.string.handlerMessage1003));
                    break;
                case 1004:
                    AppUtils.showToast(context, context.getString(R.string.handlerMessage1004));
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_connect);
        // Set before anything else runs, because the handler, the dialogs and FwVersionTask's HTTP
        // and parsing calls all use this context.
        context = this;

        dataSource = new DatabaseManager(this);
        statusView = findViewById(R.id.statusTextId);
        messageView = findViewById(R.id.messageTextId);

        AppUtils.logDebug( "onCreate of DeviceConnectActivity");
        AppUtils.logInfo("onCreate of DeviceConnectActivity");

        Intent intent = getIntent();
        if (intent != null) {
            superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
            merchantUserId = intent.getStringExtra("MERCHANT_USERID");
            merchantPassword = intent.getStringExtra("MERCHANT_PASSWORD");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            // A null or empty extra becomes "", so the forwarded extras for mobile number, amount
            // and remarks are never null.
            if (!AppUtils.isNotEmpty(mobileNumber)) mobileNumber = "";
            amount = intent.getStringExtra("AMOUNT");
            if (!AppUtils.isNotEmpty(amount)) amount = "";
            remarks = intent.getStringExtra("REMARKS");
            if (!AppUtils.isNotEmpty(remarks)) remarks = "";
            // txnId and imei are kept exactly as given and may be null. imei is also sent with the
            // firmware request in FwVersionTask.
            txnId = intent.getStringExtra("TXN_ID");

            imei = intent.getStringExtra("IMEI");
            amountEditable = intent.getBooleanExtra("AMOUNT_EDITABLE", false);
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
            // A missing TYPE counts as 2, which is labelled a cash withdrawal below.
            type = intent.getIntExtra("TYPE", 2);
        }

        typeView = findViewById(R.id.typeTextId);
        // For example, type 4 gives "M-ATM | Balance Enquiry". Any value other than 2 or 4 is only
        // logged, and the label keeps whatever text the layout sets.
        if (type == 2) {
            typeView.setText("M-ATM | Cash Withdrawal");
        } else if (type == 4) {
            typeView.setText("M-ATM | Balance Enquiry");
        } else {
            AppUtils.logDebug("Type is " + type);
        }

        List<String> rotatingMessages = Arrays.asList(getResources().getStringArray(R.array.rotatingMessages));
        MessageRotator messageRotator = new MessageRotator(messageView, rotatingMessages);
        timer = new Timer();
        // The delay of 0 shows the first message at once. MessageRotator then runs on the Timer's
        // own background thread, not the UI thread.
        timer.scheduleAtFixedRate(messageRotator, 0, 3000); // Rotate messages every 3 seconds

        versionView = findViewById(R.id.versionTextId);
        String version = AppUtils.getAppVersion(context);
        if (AppUtils.isNotEmpty(version)) {
            versionView.setText("Version : " + version);
        }

        // BLUETOOTH_CONNECT is a runtime permission from Android 12 on. Without it there, or
        // without an adapter, Bluetooth is not enabled here; the location check runs either way.
        if (bluetoothAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            bluetoothAdapter.enable();
        }

        AppUtils.logDebug( "before registerReceiver method calling");

        // Runs last, after the adapter enable attempt. Its result does not gate the Bluetooth flow
        // started in onResume.
        checkLocationPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("onDestroy...");
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logDebug("onPause...");
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logDebug("bluetooth already connected 2");
        // A receiver is needed only while no reader is connected. It listens only for
        // ACTION_FOUND, the broadcasts produced by startDiscovery.
        if (!DeviceSdk.isConnected()) {
            try {
                AppUtils.logDebug( "registerReceiver method called");
                receiver = new BluetoothReceiver();
                AppUtils.logDebug(  "before registerReceiver(br, filter)");
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(receiver, filter);
                AppUtils.logDebug( "After registerReceiver(br, filter)");
            } catch (Exception e) {
                AppUtils.logError(String.valueOf(e));
            }
        }

        AppUtils.logDebug( "onResume...");
        DeviceSdk.ensureFeature(this, ConnectionType.BLUETOOTH, 6);
        // With no adapter the method stops here, so neither discovery nor the connected-device
        // branch below runs.
        if (bluetoothAdapter == null) {
            AppUtils.logDebug( "no bluetooth device found!");
            Toast.makeText(getApplicationContext(),
                    R.string.noBluetoothDevice, Toast.LENGTH_SHORT).show();
            return;
        } else if (!bluetoothAdapter.isEnabled()) {
            AppUtils.logDebug( "Bluetooth Adapter is not enabled");
            // Asks the system to make the adapter discoverable for 300 seconds. Execution still
            // falls through to the discovery step below while that prompt is showing.
            if (!enableRequested) {
                enableRequested = true;
                Intent enableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                enableIntent.putExtra(
                        BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(enableIntent);
            }
        } else {
            AppUtils.logDebug( "Bluetooth Adapter is enabled");
        }
        // Any running scan is cancelled before startDiscovery, so a fresh scan begins on every
        // resume that has no connection.
        if (!DeviceSdk.isConnected()) {
                bluetoothAdapter.cancelDiscovery();
                startDiscovery();
        } else {
            // Already connected: the device is not scanned for again. Its info is read, recorded
            // in AppState and used to continue the flow.
            AppUtils.logDebug( "from AppState - device serial no. : " + AppState.mposSerialNumber);
            DeviceInfo2 deviceInfo = DeviceSdk.readDeviceInfo();
            AppUtils.logDebug( "from deviceInfo - device serial no. : " + deviceInfo.serialNumber);
            AppUtils.logDebug( "from deviceInfo - firmwareVersion : " + deviceInfo.firmwareVersion);
            // Must run before proceedAfterConnect, because it sets AppState.isNewDevice and the
            // stored "newDeviceSNO" serial that proceedAfterConnect branches on.
            // AppState.mposSerialNumber and fwVersion are assigned after it but before the proceed
            // call, which reads both of them.
            checkForDeviceFirmware(deviceInfo);
            AppState.mposSerialNumber = deviceInfo.serialNumber;
            AppState.fwVersion = deviceInfo.firmwareVersion;
            AppUtils.logDebug( "AppState.mposSerialNumber 3" + AppState.mposSerialNumber);

            AppUtils.logDebug( " bluetoothconnect in proceedAfterConnect " + connectCount);
            // Skips the flow if it already started, for example when a broadcast or the connect
            // task ran proceedAfterConnect before this resume.
            if (connectCount <= 0) {
                proceedAfterConnect();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logDebug( "onStop in device connectivity...");
        // Clearing the flag lets the next onResume show the Bluetooth prompt again if Bluetooth is
        // still off.
        enableRequested = false;
        if (isConnecting)
            isConnecting = false;
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
    /**
     * Bonded devices are only logged and counted here; the count is not used to connect.
     * Connections come from the ACTION_FOUND broadcasts that the asynchronous scan produces,
     * handled by BluetoothReceiver.
     */
    private void startDiscovery() {
        AppUtils.logDebug( "startDiscovery id called");
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        int pairedMorefunDevices = 0;
        for (BluetoothDevice device : devices) {
            String deviceDescription;
            // The same address prefix decides, in BluetoothReceiver, which found devices get a
            // connection attempt.
            if (device.getAddress().startsWith("04:23")) {
                pairedMorefunDevices++;
                deviceDescription = "Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress();
            } else {
                deviceDescription = "NOT Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress();
            }
            AppUtils.logDebug( deviceDescription);
        }

        AppUtils.logDebug( "Count of Morefun devices found in search is " + pairedMorefunDevices);

        bluetoothAdapter.startDiscovery();
    }

    /**
     * Despite its name, this compares only serial numbers. If a serial is already stored under
     * "newDeviceSNO" and equals the device's serial, the device is not new. Otherwise it is new
     * and its serial is stored. Example: stored "A1", device "B2" gives isNewDevice true and
     * stores "B2"; connecting "B2" again then gives false.
     */
    public final void checkForDeviceFirmware(DeviceInfo2 deviceInfo) {
        AppUtils.logDebug("Entered into checkForDeviceFW");
        // A null or empty stored value counts as no serial stored, which leads to the else branch.
        if (AppUtils.isNotEmpty(dataSource.sharedPreferencesDao.getValue("newDeviceSNO"))) {
            if (dataSource.sharedPreferencesDao.getValue("newDeviceSNO").equals(deviceInfo.serialNumber)) {
                AppState.isNewDevice = false;
            } else {
                AppState.isNewDevice = true;
                dataSource.sharedPreferencesDao.putValue("newDeviceSNO", deviceInfo.serialNumber);
            }
        } else {
            AppState.isNewDevice = true;
            AppUtils.logDebug("serial number not stored in database");
            dataSource.sharedPreferencesDao.putValue("newDeviceSNO", deviceInfo.serialNumber);
        }
    }

    /**
     * Decides between calling the server and navigating straight away. New devices always go to
     * the server. Known devices go by their stored flag: "1" leads to goToVendorVerify, any other
     * non-empty value to goToGetKeys, and an empty flag to the server.
     */
    private void proceedAfterConnect() {
        // Incremented first so that a broadcast or resume arriving later sees a positive count and
        // does not start the flow a second time.
        connectCount++;
        AppUtils.logDebug(" bluetoothconnect in proceedAfterConnect" + connectCount);
        AppUtils.logDebug("firmware version :" + AppState.fwVersion);
        AppUtils.logInfo("proceedAfterConnect in DeviceConnectActivity called");

        fwRequest = new GetFwVersionsReqModel();
        String json = dataSource.sharedPreferencesDao.getValue("MERCHANT_DATA");
        // With no stored merchant JSON, merchantId keeps its earlier value, which is 0 on a fresh
        // instance, and that value is sent in the request.
        if (json != null && !json.isEmpty()) {
            MerchantMasterData data = gson.fromJson(json, MerchantMasterData.class);
            merchantId = data.getId();
        }
        if (AppState.isNewDevice) {
            AppUtils.logDebug( "new device so calling FW api");
            AppUtils.logDebug( "mpos serial number of the device in outer else  block " + AppState.mposSerialNumber);

            fwRequest.setMerchantId(merchantId);
            fwRequest.setMposSerialNumber(AppState.mposSerialNumber);
            fwRequest.setMposFwVersion(AppState.fwVersion);
            fwRequest.setMposType("more fun");
            new FwVersionTask().execute(fwRequest);
        } else {
            // checkForDeviceFirmware stores the current serial just before this runs, so the two
            // normally match. A mismatch also goes to the server call.
            if (AppState.mposSerialNumber.equals(dataSource.sharedPreferencesDao.getValue("newDeviceSNO"))) {
                AppUtils.logDebug( "it is not new device so not calling FW api");
                // The flag is looked up with the stored serial itself as the key. Example: serial
                // "B2" with a stored value "0" leads to goToGetKeys without any network call.
                if (AppUtils.isNotEmpty(dataSource.sharedPreferencesDao.getValue(dataSource.sharedPreferencesDao.getValue("newDeviceSNO")))) {
                    if (dataSource.sharedPreferencesDao.getValue(dataSource.sharedPreferencesDao.getValue("newDeviceSNO")).equals("1")) {
                        AppUtils.logDebug( "authenticated device so with vendor verification");
                        AppUtils.logDebug( "mpos serial number of the device in if block " + AppState.mposSerialNumber);
                        goToVendorVerify();
                    } else {
                        AppUtils.logDebug("dataSource.sharedPreferencesDao.getValue(dataSource.sharedPreferencesDao.getValue(\"newDeviceSNO\")) " + dataSource.sharedPreferencesDao.getValue(dataSource.sharedPreferencesDao.getValue("newDeviceSNO")));
                        AppUtils.logDebug( "non authenticated device without vendor verification KeysTask gets called");
                        AppUtils.logDebug( "mpos serial number of the device in else if block " + AppState.mposSerialNumber);
                        goToGetKeys();
                    }
                } else {
                    // No flag is stored for this serial yet, so the server decides, and
                    // FwVersionTask stores the answer for the next connection.
                    AppUtils.logDebug( "no data in database with respect to this sno " + AppState.mposSerialNumber);
                    fwRequest.setMerchantId(merchantId);
                    fwRequest.setMposSerialNumber(AppState.mposSerialNumber);
                    fwRequest.setMposFwVersion(AppState.fwVersion);
                    fwRequest.setMposType("more fun");
                    new FwVersionTask().execute(fwRequest);
                }

            } else {
                AppUtils.logDebug( "not same so call api");
                AppUtils.logDebug( "Calling FW api as AppState.mposDeviceFlag is " + AppState.mposDeviceFlag);
                fwRequest.setMerchantId(merchantId);
                fwRequest.setMposSerialNumber(AppState.mposSerialNumber);
                fwRequest.setMposFwVersion(AppState.fwVersion);
                fwRequest.setMposType("more fun");
                AppUtils.logDebug( "Request payload is " + fwRequest);
                new FwVersionTask().execute(fwRequest);
            }
        }
    }

    /**
     * Returns false only when a dialog was actually built and shown. It returns true when the
     * activity is finishing, when there is no message, or when building the dialog throws. The
     * message is cleared before the dialog is shown, so the same text cannot appear twice.
     */
    private boolean showErrorDialog() {
        try {
            if (isFinishing()) return true;

            if (AppState.errorMessage != null && AppState.errorMessage.length() > 0) {
                errorDialog = new MessageDialog(this, AppState.errorMessage, true);
                errorDialog.setTitle(getString(R.string.dialogTitle));
                errorDialog.setCancelable(false);

                AppState.errorMessage = "";
                // Any progress indicator is dismissed first so it does not remain on screen behind
                // the non-cancelable dialog.
                AppUtils.dismissProgress();

                try {
                    errorDialog.show();
                } catch (Exception e) {
                    AppUtils.logError(e.toString());
                }
                return false;
            }
        } catch (Exception e) {
            AppUtils.logError(e.toString());
            return true;
        }
        return true;
    }

    /**
     * Forwards every stored extra plus the connected serial. FLAG_ACTIVITY_FORWARD_RESULT passes
     * this screen's reply target to VendorVerifyActivity, so a caller that started this screen for
     * a result receives that activity's result. finish then removes this screen from the back
     * stack.
     */
    private void goToVendorVerify() {

        AppUtils.logDebug( "VendorVerifyActivity is called");
        Intent intent = new Intent(DeviceConnectActivity.this, VendorVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("SUPER_MERCHANTID", superMerchantId);
        intent.putExtra("MERCHANT_USERID", merchantUserId);
        intent.putExtra("MERCHANT_PASSWORD", merchantPassword);
        intent.putExtra("MOBILE_NUMBER", mobileNumber);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("AMOUNT_EDITABLE", amountEditable);
        intent.putExtra("REMARKS", remarks);
        intent.putExtra("TXN_ID", txnId);
        intent.putExtra("IMEI", imei);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("TYPE", type);
        intent.putExtra("MPOS_SERIAL_NUMBER", AppState.mposSerialNumber);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the same VendorVerifyActivity with the same extras, but adds NO_AUTH true.
     * FLAG_ACTIVITY_SINGLE_TOP is added unless the firmware version equals the exact string
     * literal compared below.
     */
    private void goToGetKeys() {

        AppUtils.logDebug("GetKeysActivity called from DeviceConnectActivity");
        Intent intent = new Intent(DeviceConnectActivity.this, VendorVerifyActivity.class);
        if (!"MP63-READER-V1.90.1.EN".equals(AppState.fwVersion)) {
            AppUtils.logDebug( "goToLoadKey AppState.fwVersion != \"MP63-READER-V1.90.1.EN\"");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("SUPER_MERCHANTID", superMerchantId);
        intent.putExtra("MERCHANT_USERID", merchantUserId);
        intent.putExtra("MERCHANT_PASSWORD", merchantPassword);
        intent.putExtra("MOBILE_NUMBER", mobileNumber);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("AMOUNT_EDITABLE", amountEditable);
        intent.putExtra("REMARKS", remarks);
        intent.putExtra("TXN_ID", txnId);
        intent.putExtra("IMEI", imei);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("TYPE", type);
        intent.putExtra("NO_AUTH", true);
        intent.putExtra("MPOS_SERIAL_NUMBER", AppState.mposSerialNumber);
        startActivity(intent);
        finish();
    }

    /**
     * When both GPS and network location are off, it shows a dialog and does not ask for
     * permissions in this call. Otherwise it requests coarse and fine location together if either
     * one is not granted yet.
     */
    private void checkLocationPermissions() {

        AppUtils.logDebug("checkLocationPermissions called");
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // If both providers are disabled, show dialog box with location access option
        if (!isGpsEnabled && !isNetworkEnabled) {
            Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be dismissed with back or an outside touch; only its two buttons
            // close it. Neither button continues the Bluetooth flow, which onResume runs on its
            // own.
            alertDialog.setCancelable(false);

            alertDialog.setContentView(R.layout.location_dialog);

            Button turnOnSettingsButton = alertDialog.findViewById(R.id.settingsButtonId);
            Button cancelButton = alertDialog.findViewById(R.id.cancelButtonId);

            turnOnSettingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Open settings for the user to enable location services
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(settingsIntent);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

        } else {
            // Check for location permissions
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
        }
    }

    /**
     * Handles ACTION_FOUND broadcasts. If a reader is already connected, it reads the device info
     * instead of looking at the found device. Otherwise it starts a connect task for each found
     * device with the matching address prefix.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppUtils.logDebug("onReceive in Device connect activity");
                statusView.setText("Detecting and Pairing Device....");
                AppUtils.logDebug( "in BluetoothReceiver");
                AppUtils.logDebug( " bluetoothconnect in proceedAfterConnect " + connectCount);
                // Connected and the flow not started yet: record the device, then proceed only
                // when a non-empty serial was read. The return means the found device is ignored.
                if (DeviceSdk.isConnected() && connectCount <= 0) {
                    AppUtils.logDebug("CASE 1---------------------------------------------------------------");
                    AppUtils.logDebug("bluetooth already connected 2");
                    statusView.setText("Device Connected");
                    DeviceInfo2 deviceInfo = DeviceSdk.readDeviceInfo();
                    checkForDeviceFirmware(deviceInfo);
                    AppState.mposSerialNumber = deviceInfo.serialNumber;
                    AppState.fwVersion = deviceInfo.firmwareVersion;
                    AppUtils.logDebug("AppState.mposSerialNumber " + AppState.mposSerialNumber);
                    if (AppUtils.isNotEmpty(AppState.mposSerialNumber)) {
                        proceedAfterConnect();
                    }
                    return;
                } else if (DeviceSdk.isConnected() && connectCount > 1) {
                    AppUtils.logDebug("CASE 2---------------------------------------------------------------");
                    statusView.setText("Device Connected");
                    DeviceInfo2 deviceInfo = DeviceSdk.readDeviceInfo();
                    checkForDeviceFirmware(deviceInfo);
                    AppState.mposSerialNumber = deviceInfo.serialNumber;
                    AppState.fwVersion = deviceInfo.firmwareVersion;
                    AppUtils.logDebug("AppState.mposSerialNumber 2 " + AppState.mposSerialNumber);
                    return;
                }
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    AppUtils.logDebug( "BluetoothDevice.ACTION_FOUND.equals(intent.getAction()) :" + BluetoothDevice.ACTION_FOUND.equals(intent.getAction()));
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice btDevice = intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    AppUtils.logError("Json of btDevice " + new Gson().toJson(btDevice));
                    if (btDevice != null) {
                        AppUtils.logDebug( btDevice.getAddress() + " - "
                                + btDevice.getName());
                        // Each matching broadcast starts a separate task, so a device reported
                        // more than once gets more than one connection attempt.
                        if (btDevice.getAddress().startsWith("04:23")) {
                            // Morefun device type check
                            new MorefunConnectTask().execute(btDevice);
                        }
                    } else {
                        AppUtils.logDebug( "btDevice != null -----> else block");
                    }
                }
            } catch (Exception e) {
                AppUtils.logError(String.valueOf(e));
            }

        }

        /**
         * Connects on a background thread, then reads the device and continues the flow on the UI
         * thread in onPostExecute. On failure it restarts discovery and listens again.
         */
        private class MorefunConnectTask extends
                AsyncTask<BluetoothDevice, Void, ConnectResult> {
            @Override
            protected ConnectResult doInBackground(BluetoothDevice... params) {
                BluetoothDevice btDevice = params[0];
                // connectResult stays null if connectDevice throws, and onPostExecute treats null
                // as a failed connection.
                ConnectResult connectResult = null;
                try {
                    AppUtils.logDebug( "Morefun device found");
                    // Discovery is stopped before connecting because an active scan slows down
                    // Bluetooth connections.
                    bluetoothAdapter.cancelDiscovery();
                    connectResult = DeviceSdk.connectDevice(btDevice
                            .getAddress());
                    AppUtils.logDebug( "connectResult.bConnected = " + connectResult.connected);
                    AppUtils.logDebug( "connectResult.errmsg = " + connectResult.errorMessage);
                } catch (Exception e) {
                    AppUtils.logError(
                            "Bluetooth connection error: " + e.toString());
                }
                return connectResult;
            }

            @Override
            protected void onPostExecute(ConnectResult connectResult) {
                // Mirrors the already-connected branch of onReceive: it records the device info,
                // then proceeds only when the flow has not started and the serial is non-empty.
                if (connectResult != null && connectResult.connected) {
                    AppUtils.logDebug( "connectResult.bConnected inside the condition" + connectResult.connected);
                    statusView.setText("Device Connected");
                    AppUtils.logDebug("CASE 3---------------------------------------------------------------");
                    DeviceInfo2 deviceInfo = DeviceSdk.readDeviceInfo();
                    checkForDeviceFirmware(deviceInfo);
                    AppState.mposSerialNumber = deviceInfo.serialNumber;
                    AppState.fwVersion = deviceInfo.firmwareVersion;
                    AppUtils.logDebug( "AppState.mposSerialNumber 3" + AppState.mposSerialNumber);

                    AppUtils.logDebug( " bluetoothconnect in proceedAfterConnect " + connectCount);
                    if (connectCount <= 0&&AppUtils.isNotEmpty(AppState.mposSerialNumber)) {
                        proceedAfterConnect();
                    }
                    return;
                }
                // Failed or null result: a new scan is started and a fresh receiver is assigned to
                // the activity's receiver field. The lifecycle callbacks then unregister this new
                // receiver.
                try {
                    startDiscovery();
                    AppUtils.logDebug( "registerReceiver method called in getkeys");
                    receiver = new BluetoothReceiver();
                    IntentFilter ifilter = new IntentFilter();
                    ifilter.addAction(BluetoothDevice.ACTION_FOUND);
                    AppUtils.logDebug(  "before registerReceiver(br, filter)");
                    registerReceiver(receiver, ifilter);
                    AppUtils.logDebug( "After registerReceiver(br, filter)");
                } catch (Exception e) {
                    AppUtils.logDebug("Bluetooth connection failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the merchant id, device serial and firmware version. When status is true it stores "1"
     * for auth == 1, or "0" otherwise, and then navigates. When status is false the response
     * message goes to AppState.errorMessage for onPostExecute to show, as does the text of an
     * unreadable response or an exception. The result is always 0.
     */
    public final class FwVersionTask extends AsyncTask<GetFwVersionsReqModel, Void, Integer> {
        /**
         * On any successful status the task navigates from here, and the activity finishes. Every
         * other path only leaves a message for onPostExecute.
         */
        protected Integer doInBackground(GetFwVersionsReqModel... fwVersionRequests) {
            try {
                AppUtils.logDebug( "doInBackground of FwVersionTask");
                GetFwVersionsReqModel fwVersionRequest = fwVersionRequests[0];
                String url = EldeVexUtils.getFwVersionUrl();
                String payload = gson.toJson(fwVersionRequest);
                // If either the URL or the payload is empty, no request is sent and no message is
                // set, so onPostExecute shows nothing.
                if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(payload)) {

                    InputStream inputStream = HttpApiClient.postForStream(url, payload, context, imei, superMerchantId, merchantUserId);
                    AppUtils.logDebug( "HttpResponse : " + inputStream);

                    // A null stream also leaves the message empty, and the screen stays without a
                    // dialog.
                    if (inputStream != null) {
                        FwVersionResponse fwVersionResponse = (FwVersionResponse) AppUtils.parseResponse(inputStream, FwVersionResponse.class, context);
                        AppUtils.logDebug( "General Response : " + fwVersionResponse);
                        if (fwVersionResponse != null) {
                            if (fwVersionResponse.isStatus()) {

                                AppUtils.logDebug( "Before null check - fwVersionResponse.getData() : " + fwVersionResponse.getData());
                                if (fwVersionResponse.getData().getAuth() == 1) {
                                    AppUtils.logDebug( "With vendor verification");
                                    // The flag is stored under the serial string saved in
                                    // "newDeviceSNO", which is the key proceedAfterConnect reads
                                    // on the next connection to skip this request.
                                    dataSource.sharedPreferencesDao.putValue(dataSource.sharedPreferencesDao.getValue("newDeviceSNO"), "1");
                                    isDeviceAuthenticated = true;
                                    goToVendorVerify();
                                } else {
                                    dataSource.sharedPreferencesDao.putValue(dataSource.sharedPreferencesDao.getValue("newDeviceSNO"), "0");
                                    AppUtils.logDebug( "Without vendor verification KeysTask gets called");
                                    goToGetKeys();
                                }
                            } else {
                                AppState.errorMessage = fwVersionResponse.getMessage();
                            }

                        } else if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                            AppState.errorMessage = getString(R.string.no_response);
                        }
                    }

                }
            } catch (Exception e) {
                AppUtils.logError(String.valueOf(e));
                // The same rule applies here: an existing message wins over the exception text.
                if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                    AppState.errorMessage = e.toString();
                }
            }
            return 0;
        }

        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. Clearing the message drops any stale
            // text, which the "only if empty" checks above depend on.
            AppState.errorMessage = "";
        }

        protected void onPostExecute(Integer result) {
            // Shows a dialog only when doInBackground left a message. On the navigation paths no
            // message is set, so nothing appears.
            showErrorDialog();
        }
    }
}
