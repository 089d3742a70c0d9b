/*
 * Connects a card reader over Bluetooth, then resumes one pending VendorVerifyActivity step chosen
 * by requestType. The constructor logs the paired devices, starts discovery and registers
 * DeviceFoundReceiver for ACTION_FOUND. The receiver takes the first device whose address has the
 * fixed prefix and stops discovery. It connects through DeviceSdk, stores the serial number and
 * model in AppState, unregisters itself and calls the activity method for the request type. For
 * every request type that has a step, the context must be a VendorVerifyActivity. Errors in either
 * path are only logged.
 */
package api;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.eldevex.microatmsdk.VendorVerifyActivity;
import com.eldevex.microatmsdk.data.KekVerificationRequestModel;

import java.util.Set;

import convert.ByteUtils;
import device.DeviceSdk;
import device.KeyType;
import model.ConnectResult;
import model.DeviceInfo2;
import model.KekResult;
import util.AppUtils;

public final class BluetoothConnector {

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; startDiscovery then throws,
     * the constructor's catch logs it, and the receiver is never registered.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public Context context;
    /**
     * Chooses the step run after connecting: 1 to 9, 11 to 13 and 15 each map to one activity
     * call. Any other value still scans and connects, but verifyActivity stays null, so nothing
     * follows.
     */
    public int requestType;
    /**
     * Non-null only while registered; it is cleared after unregistering, so the second unregister
     * block below is skipped once the first has run.
     */
    public DeviceFoundReceiver receiver;
    public VendorVerifyActivity verifyActivity;

    /**
     * Handles each discovery broadcast. It ignores everything but the first device whose address
     * has the fixed prefix, then connects to it and dispatches the step.
     */
    public final class DeviceFoundReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                AppUtils.logDebug("Scanning Devices... ");
                AppUtils.logDebug("in BluetoothReceiver");
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    AppUtils.logDebug("BluetoothDevice.ACTION_FOUND.equals(intent.getAction()) :" + BluetoothDevice.ACTION_FOUND.equals(intent.getAction()));
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // Without BLUETOOTH_CONNECT the device is skipped before its address is
                        // read, and the receiver stays registered for later broadcasts.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        AppUtils.logDebug(device.getAddress() + " - " + device.getName());
                        // Devices without this prefix are only logged; the receiver stays
                        // registered and waits for the next ACTION_FOUND.
                        if (device.getAddress().startsWith("04:23")) {
                            AppUtils.logDebug("Morefun device found");
                            // Discovery is cancelled before connecting, as Android recommends,
                            // because an active scan slows connections.
                            bluetoothAdapter.cancelDiscovery();
                            ConnectResult connectResult = DeviceSdk.connectDevice(device.getAddress());
                            AppUtils.logDebug("connectResult.bConnected = " + connectResult.connected);
                            AppUtils.logDebug("connectResult.errmsg = " + connectResult.errorMessage);
                            if (connectResult.connected) {
                                AppUtils.logDebug("Device Connected");
                                DeviceInfo2 deviceInfo = DeviceSdk.readDeviceInfo();
                                // The serial number and model are kept in AppState so later steps
                                // can use them without reading the device again.
                                AppState.deviceSerialNumber = deviceInfo.serialNumber;
                                AppState.deviceModel = deviceInfo.model;
                                AppUtils.logDebug("returnResult is getting called");
                                AppUtils.logDebug("returnResult method called");
                                // The receiver is unregistered before the step runs, so further
                                // broadcasts are not handled while that step works.
                                if (receiver != null) {
                                    BluetoothConnector.this.context.unregisterReceiver(receiver);
                                    receiver = null;
                                }
                                AppUtils.logDebug("requestType = " + requestType);
                                // The checks are separate ifs, but requestType holds a single
                                // value, so at most one step runs.
                                if (requestType == 1 && verifyActivity != null) {
                                    verifyActivity.startSwipeTask();
                                }
                                if (requestType == 2 && verifyActivity != null) {
                                    verifyActivity.clearCpk();
                                }
                                if (requestType == 3 && verifyActivity != null) {
                                    // If the link has already dropped, a fresh connector with type
                                    // 3 starts a new scan, the user sees a toast and this activity
                                    // is finished.
                                    if (!DeviceSdk.isConnected()) {
                                        AppUtils.logDebug("BluetoothConnector called in decrypandloadkek");
                                        new BluetoothConnector(verifyActivity.context, 3);
                                        AppUtils.showToast(verifyActivity.context, "Device not connected");
                                        verifyActivity.finish();
                                    } else {
                                        AppUtils.logDebug("LoadKek method called");
                                        // The hex text in decryptedKek is cut into three slices:
                                        // offsets 0, 16 and 32 with lengths 16, 16 and 6. They
                                        // become the two key halves and the check value that
                                        // loadKek takes for a DOUBLE key.
                                        byte[] key1 = ByteUtils.hexSubstringToBytes(verifyActivity.decryptedKek, 0, 16, 0);
                                        byte[] key2 = ByteUtils.hexSubstringToBytes(verifyActivity.decryptedKek, 16, 16, 0);
                                        byte[] kcv = ByteUtils.hexSubstringToBytes(verifyActivity.decryptedKek, 32, 6, 0);
                                        KekResult result = DeviceSdk.loadKek(KeyType.DOUBLE, key1, key2, kcv);
                                        // The load result is reported back with the kekHistoryId
                                        // and userId from AppState.kekData. The status is the
                                        // literal "success" or "fail", and KekVerifyTask sends it.
                                        KekVerificationRequestModel model = new KekVerificationRequestModel();
                                        model.setKekHistoryId(AppState.kekData.getKekHistoryId());
                                        model.setUserId(AppState.kekData.getUserId());
                                        if (result.success) {
                                            model.setStatus("success");
                                        } else {
                                            model.setStatus("fail");
                                        }
                                        verifyActivity.new KekVerifyTask().execute(new KekVerificationRequestModel[]{model});
                                    }
                                }
                                if (requestType == 4 && verifyActivity != null) {
                                    verifyActivity.downloadAids();
                                }
                                if (requestType == 5 && verifyActivity != null) {
                                    verifyActivity.downloadPuk();
                                }
                                if (requestType == 6 && verifyActivity != null) {
                                    verifyActivity.new CheckKeysTask().execute();
                                }
                                if (requestType == 7 && verifyActivity != null) {
                                    verifyActivity.startPinEntry();
                                }
                                if (requestType == 8 && verifyActivity != null) {
                                    verifyActivity.loadDukpt();
                                }
                                if (requestType == 9 && verifyActivity != null) {
                                    verifyActivity.loadMainKey();
                                }
                                if (requestType == 11 && verifyActivity != null) {
                                    verifyActivity.setEmvTags();
                                }
                                if (requestType == 12 && verifyActivity != null) {
                                    verifyActivity.startReadCardTask();
                                }
                                if (requestType == 13 && verifyActivity != null) {
                                    verifyActivity.verifyVendorSignature();
                                }
                                if (requestType == 15 && verifyActivity != null) {
                                    verifyActivity.fetchEmvAidParams();
                                }
                            }
                            // Also reached when the connection failed; discovery is already
                            // cancelled and the receiver is removed here, so no other device is
                            // tried until a new connector is built.
                            if (receiver != null) {
                                context.unregisterReceiver(receiver);
                                receiver = null;
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Any failure, including a null result from the SDK, is only logged; if it happens
                // before unregistering, the receiver stays registered.
                AppUtils.logError(String.valueOf(exception));
            }
        }
    }

    /**
     * Starts the scan as soon as the object is built. Callers keep no handle to control it,
     * because the receiver completes the work on its own.
     */
    public BluetoothConnector(Context context, int requestType) {
        this.context = context;
        this.requestType = requestType;

        try {
            AppUtils.logDebug("BluetoothConnector called " + String.valueOf(context));
            // Every handled request type casts the context the same way; a context of another type
            // throws ClassCastException, which the catch logs, and then no scan is started.
            if (requestType == 1) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 2) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 3) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 4) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 5) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 6) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 7) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 8) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 9) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 11) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 12) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 13) {
                verifyActivity = (VendorVerifyActivity) context;
            } else if (requestType == 15) {
                verifyActivity = (VendorVerifyActivity) context;
            }
            // Discovery starts before the receiver is registered; if startDiscovery throws,
            // registration is skipped entirely.
            startDiscovery();
            AppUtils.logDebug("registerReceiver method called in getkeys");
            receiver = new DeviceFoundReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            AppUtils.logDebug("before registerReceiver(br, filter)");
            context.registerReceiver(receiver, filter);
            AppUtils.logDebug("After registerReceiver(br, filter)");
        } catch (Exception exception) {
            AppUtils.logError(String.valueOf(exception));
        }
    }

    /**
     * Logs each bonded device and counts those with the fixed address prefix; the count is only
     * logged, and discovery starts whatever it is. Without BLUETOOTH_CONNECT it returns before
     * scanning, so the receiver that the constructor registers afterwards never sees a match.
     */
    public final void startDiscovery() {
        AppUtils.logDebug("startDiscovery in BluetoothConnector");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        int morefunCount = 0;
        for (BluetoothDevice device : pairedDevices) {
            if(device.getAddress().startsWith("04:23")) {
                morefunCount++;
                AppUtils.logDebug("Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress());
            } else {
                AppUtils.logDebug("NOT Morefun Device - device.getName() : " + device.getName() + ", device.getAddress() : " + device.getAddress());
            }
        }
        AppUtils.logDebug("Count of Morefun devices found in search is " + morefunCount);
        bluetoothAdapter.startDiscovery();
    }

}
