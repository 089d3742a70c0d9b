/*
 * Validates the extras that launch a micro-ATM transaction, makes sure location, Wi-Fi and (from
 * Android 12) Bluetooth permissions are granted, logs the merchant in when needed and then opens
 * DeviceConnectActivity with the same extras. onCreate reads and checks the intent, then either
 * requests permissions or calls proceedAfterPermission, which the permission and settings
 * callbacks also reach. proceedAfterPermission builds a MerchantRegistrationData, and
 * loginIfNeeded chooses between a background LoginTask and going straight to startDeviceConnect,
 * based on the stored token expiry and the encoded pin kept under "MDetail". Login results travel
 * through static AppState fields (errorMessage, merchantMasterData, merchantPermissionData) and
 * the shared-preferences store of DatabaseManager.
 */
package com.eldevex.microatmsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevex.microatmsdk.data.EldeVexUtils;
import com.eldevex.microatmsdk.data.LoginTokenData;
import com.eldevex.microatmsdk.data.MerchantLoginData;
import com.eldevex.microatmsdk.data.MerchantMasterData;
import com.eldevex.microatmsdk.data.MerchantPermissionData;
import com.eldevex.microatmsdk.data.MerchantRegistrationData;
import com.eldevex.microatmsdk.data.MerchantRegistrationResponse;
import com.google.gson.Gson;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


import api.AppState;
import api.DatabaseManager;
import api.HttpApiClient;
import api.MessageDialog;

import util.AppUtils;

/**
 * Back presses are swallowed, so the screen leaves only through its own finish calls or by
 * starting the next activity.
 */
public class MicroAtmLoginScreen extends Activity {

	public MessageDialog errorDialog;
	public Context activityContext;

	/**
	 * Filled from intent extras in onCreate and forwarded by startDeviceConnect; mobileNumber,
	 * amountText and remarks become "" when absent or empty.
	 */
	public String superMerchantId, merchantUserId, merchantPassword, mobileNumber, amountText, remarks, transactionId, imei;
	public int transactionType, microAtmManufacturer;
	public boolean amountEditable = false;
	public double latitude, longitude;
	/**
	 * Whole-rupee amount parsed from amountText; it stays 0 when no amount was given, and the
	 * checks read 0 as "no amount".
	 */
	public long amountValue = 0;
	public SharedPreferences preferences;
	public TextView titleView;

	/**
	 * Encoded password, written under "MDetail" only after a successful login so that
	 * loginIfNeeded can tell on a later launch whether the password changed.
	 */
	public String merchantPin;

	public DatabaseManager dataHelper;

	public Gson gson = new Gson();
	public LoginTokenData loginTokenData;

	/**
	 * Used below Android 12; its first entry is also the only permission checked after returning
	 * from the settings screen.
	 */
	public String[] permissions = { Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Adds the Bluetooth permissions that exist from API 31 (Build.VERSION_CODES.S).
	 */
	public String[] permissionsAndroid12={Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
			Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
	public boolean permissionFlag =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		AppUtils.logDebug("onCreate MicroAtmLoginScreen");
		AppUtils.logInfo("onCreate MicroAtmLoginScreen");

		activityContext = this;

		dataHelper = new DatabaseManager(MicroAtmLoginScreen.this);
		// Used here only to record that a permission request was made.
		preferences = getSharedPreferences("matm_sdk", MODE_PRIVATE);

		loginTokenData = new LoginTokenData();

		Intent intent = this.getIntent();
		if (intent != null) {
			superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
			merchantUserId = intent.getStringExtra("MERCHANT_USERID");
			merchantPassword = intent.getStringExtra("MERCHANT_PASSWORD");
			mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
			if (!AppUtils.isNotEmpty(mobileNumber)) {
				mobileNumber = "";
			}
			amountText = intent.getStringExtra("AMOUNT");
			if (!AppUtils.isNotEmpty(amountText)) {
				amountText = "";
			}
			remarks = intent.getStringExtra("REMARKS");
			if (!AppUtils.isNotEmpty(remarks)) {
				remarks = "";
			}

			transactionId = intent.getStringExtra("TXN_ID");
			imei = intent.getStringExtra("IMEI");
			// Missing extras fall back to defaults: no amount editing, coordinates of 0 (which the
			// checks below reject) and type 2, the cash-withdrawal type.
			amountEditable = intent.getBooleanExtra("AMOUNT_EDITABLE", false);
			latitude = intent.getDoubleExtra("LATITUDE", 0);
			longitude = intent.getDoubleExtra("LONGITUDE", 0);
			transactionType = intent.getIntExtra("TYPE", 2);

			// Manufacturer defaults to 2 and goes into the shared-preferences store; it is not
			// among the extras startDeviceConnect forwards.
			microAtmManufacturer = intent.getIntExtra("MICROATM_MANUFACTURER", 2);
			dataHelper.sharedPreferencesDao.putValue("MICROATM_MANUFACTURER", String.valueOf(microAtmManufacturer));

		}

		titleView = findViewById(R.id.title_text);
		// Only types 2 and 4 get a title; any other type keeps the layout's title and is just
		// logged.
		if (transactionType == 2) {
			titleView.setText("M-ATM | Cash Withdrawal");
		} else if (transactionType == 4) {
			titleView.setText("M-ATM | Balance Enquiry");
		} else {
			AppUtils.logDebug("Type is " + transactionType);
		}

		// Resets the shared attempt counter at the start of each launch of this screen.
		AppState.attemptCount = 0;

		// The amount must be whole rupees ("500" or "500.00"); text such as "10.5" or "abc" is
		// reported as an invalid amount by the checks below.
		boolean amountIsNumber = true;
		if (AppUtils.isNotEmpty(amountText)) {
			try {
				// Values beyond the long range also throw ArithmeticException, so they count as
				// invalid just like fractions.
				amountValue = new BigDecimal(amountText).longValueExact();
			} catch (NumberFormatException | ArithmeticException e) {
				amountIsNumber = false;
			}
		}
		boolean isValidated = false;

		// The first failing check wins. Identity and location failures show a toast and finish at
		// once; amount failures show an alert and leave the login flow unstarted.
		if (!AppUtils.isNotEmpty(imei)) {
			AppUtils.showToast(activityContext, "Invalid IMEI");
			finish();
		} else if (!AppUtils.isNotEmpty(transactionId)) {
			AppUtils.showToast(activityContext, "Invalid Transaction Id");
			finish();
		} else if (latitude == 0) {
			AppUtils.showToast(activityContext, "Invalid Latitude");
			finish();
		} else if (longitude == 0) {
			AppUtils.showToast(activityContext, "Invalid Longitude");
			finish();
		} else if (transactionType == 11 && !AppUtils.isNotEmpty(amountText)) {
			AppUtils.showToast(activityContext, "Invalid Amount");
			finish();
		} else if (!amountIsNumber) {
			AppUtils.showAlert(this, "Please enter a valid amount", true);
		} else if (amountValue != 0 && amountValue % 10 != 0) {
			AppUtils.showAlert(this, "Please enter amount in multiples of Rs.10", true);
		} else if (amountValue != 0 && amountValue < 100) {
			AppUtils.showAlert(this, "Amount should be greater than 100", true);
		} else if (transactionType == 2 && amountValue == 0) {
			AppUtils.showAlert(this, "Please enter a valid amount", true);
		} else {
			isValidated = true;
		}

		if (isValidated) {
			AppUtils.logInfo("check permissions");
			List<String> permissionsToBeRequested = getUngrantedPermissions();

			AppUtils.logInfo("List<String> permissions = getUngrantedPermissions() "+permissionsToBeRequested);

			// From API 31 the whole Android 12 list is requested, including entries already
			// granted; below that only the ungranted ones. The answer arrives in
			// onRequestPermissionsResult with code 100.
			if(!permissionsToBeRequested.isEmpty()) {
				AppUtils.logInfo("permissions are granted");
				String[] requestedPermissions = new String[0];
				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
					requestedPermissions = permissionsAndroid12;
					androidx.core.app.ActivityCompat.requestPermissions(MicroAtmLoginScreen.this, requestedPermissions, 100);
				}
				else{
					requestedPermissions = new String[permissionsToBeRequested.size()];
					requestedPermissions = permissionsToBeRequested.toArray(requestedPermissions);
					androidx.core.app.ActivityCompat.requestPermissions(MicroAtmLoginScreen.this, requestedPermissions, 100);
				}
				// Stores true under the first permission's name; nothing in this class reads it
				// back.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(permissions[0], true);
				editor.commit();
			}
			else {
				AppUtils.logInfo("proceed after permission");
				// Everything is already granted, so the login flow starts straight away.
				proceedAfterPermission();
			}

		}
	}

	@Override
	public void onDestroy() {
		try {
			// The shared progress indicator is dismissed only when the activity is not finishing;
			// errors here are logged and do not block super.onDestroy.
			if (!isFinishing()) {
				AppUtils.dismissProgress();
			}
		} catch (Exception e) {
			AppUtils.logError(e.toString());
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100:
				AppUtils.logInfo("onRequestPermissionsResult called");
				// Starting at false means an empty result array, as from an interrupted request,
				// counts as not granted; the first denial ends the loop.
				boolean allGranted = false;
				for (int grantResult : grantResults) {
					if (grantResult == PackageManager.PERMISSION_GRANTED) {
						allGranted = true;
					} else {
						allGranted = false;
						break;
					}
				}
				if (allGranted) {
					AppUtils.logInfo("allgranted");
					proceedAfterPermission();
				} else if (AppUtils.isNonEmptyList(getUngrantedPermissions())) {

					AppUtils.logInfo("list ungrantedpermissions :"+getUngrantedPermissions().toString());
					AppUtils.logInfo("grantCount "+AppState.grantCount);

					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
						proceedAfterPermission();
					}else {
						// AppState.grantCount is not reset in onCreate. Trace: 0 shows the dialog
						// and becomes 1, 1 shows it again and becomes 2, and 2 opens settings.
						int grantCount = AppState.grantCount;
						if (grantCount <= 1) {
							grantCount++;
							AppState.grantCount = grantCount;
							AppUtils.logInfo("grantCount "+AppState.grantCount);

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

							alertDialog.setTitle(getString(R.string.permission_title));
							alertDialog.setMessage(getString(R.string.permission_message));
							alertDialog.setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AppUtils.logInfo("setPositiveButton clicked");
									dialog.cancel();
									// Allow re-requests with code 100, so the user's answer comes
									// back into this method.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
										androidx.core.app.ActivityCompat.requestPermissions(MicroAtmLoginScreen.this, permissionsAndroid12, 100);
									} else {
										androidx.core.app.ActivityCompat.requestPermissions(MicroAtmLoginScreen.this, MicroAtmLoginScreen.this.permissions, 100);
									}
								}
							});

							alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AppUtils.logInfo("setNegativeButton clicked");
									dialog.cancel();
								}
							});
							alertDialog.show();
						} else {
							AppUtils.logInfo("came to else case where the permissions option in settings will be displayed");
							// The settings screen is started with code 101, which onActivityResult
							// handles when the user returns.
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							intent.setData(uri);
							startActivityForResult(intent, 101);
						}
					}
				} else {
					// Reached when a result was denied but nothing is ungranted any more; only a
					// toast is shown and the flow does not go on.
					Toast.makeText(getBaseContext(), getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	@SuppressLint("SuspiciousIndentation")
	public final List<String> getUngrantedPermissions() {
		ArrayList<String> permissionList = new ArrayList<String>();

		AppUtils.logDebug("Build.VERSION_CODES.S 31"+"Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			for (String per : permissionsAndroid12) {
				if (androidx.core.content.ContextCompat.checkSelfPermission(activityContext, per) != PackageManager.PERMISSION_GRANTED) {
					permissionList.add(per);
				}else{
					AppUtils.logDebug("permission "+per);
				}
			}
		}else{
			for (String per : permissions) {
				if (androidx.core.content.ContextCompat.checkSelfPermission(activityContext, per) != PackageManager.PERMISSION_GRANTED) {
					AppUtils.logDebug("ungrated permission of android version below 12");
					permissionList.add(per);
				}else{
					AppUtils.logDebug("permission in else block "+per);
				}
			}
		}
		AppUtils.logInfo("permissions ungranted :"+permissionList.toString());
		return permissionList;
	}

	public final void proceedAfterPermission() {
		AppUtils.logInfo("proceedAfterPermission method");
		// With an empty user id or password nothing further happens and the screen stays open.
		if (AppUtils.isNotEmpty(merchantUserId) && AppUtils.isNotEmpty(merchantPassword)) {

			MerchantRegistrationData merchantRegData = new MerchantRegistrationData();
			merchantRegData.setMerchantId(merchantUserId);
			// merchantPin keeps the encoded form, which is the form compared with the stored
			// "MDetail" value.
			merchantRegData.setMerchantPin(AppUtils.encodePassword(merchantPassword));
			merchantPin = merchantRegData.getMerchantPin();

			// Only super merchant id "1" gets the super merchant key in the request body.
			if ("1".equals(superMerchantId)) {
				merchantRegData.setSuperMerchantSkey("YOUR_SUPER_MERCHANT_SKEY");
			}

			loginIfNeeded(merchantRegData);

		}
	}

	public final void loginIfNeeded(MerchantRegistrationData merchantRegData) {
		// Checked in order: an expired token forces login; otherwise a stored pin that differs
		// from the encoded one forces login; otherwise, or with no stored pin, the device screen
		// opens without a network call.
		if (shouldRenewToken()) {
			AppUtils.logDebug("shouldRenewToken true-- token expired");
			new LoginTask().execute(merchantRegData);
		} else if (AppUtils.isNotEmpty(dataHelper.sharedPreferencesDao.getValue("MDetail"))) {
			if (!merchantRegData.getMerchantPin().equals(dataHelper.sharedPreferencesDao.getValue("MDetail"))) {
				AppUtils.logDebug("Password got changed so calling login api");
				new LoginTask().execute(merchantRegData);
			} else {
				startDeviceConnect();
				AppUtils.logDebug("Password is same");
			}
		} else {
			AppUtils.logDebug("No need of calling login api");
			startDeviceConnect();
		}
	}

	public final boolean shouldRenewToken() {
		AppUtils.logDebug("shouldRenewToken called");
		// Replaces the loginTokenData field with the stored record for this user.
		loginTokenData = dataHelper.loginTokenDao.getLoginTokenData(merchantUserId);
		AppUtils.logDebug("loginTokenData "+loginTokenData);

		long expirationTimestamp = 0;

		String expirationTimestampString = loginTokenData.getExpiryTimestamp();
		AppUtils.logDebug("expirationTimestampString "+expirationTimestampString);
		// The expiry is epoch milliseconds. A missing, empty or unparsable value leaves 0, so
		// renewal is always due; with a stored expiry of 1000, any current time of 1000 or more
		// renews.
		if (expirationTimestampString != null && !expirationTimestampString.isEmpty()) {
			try {
				expirationTimestamp = Long.parseLong(expirationTimestampString);
				AppUtils.logDebug("expirationTimestamp at LoginScreen "+expirationTimestamp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		boolean shouldRenew = System.currentTimeMillis() >= expirationTimestamp;
		AppUtils.logDebug("(System.currentTimeMillis()  "+System.currentTimeMillis());
		AppUtils.logDebug("shouldRenewToken called "+shouldRenew);
		return shouldRenew;

	}

	/**
	 * Runs the login call off the main thread; doInBackground delegates to performLogin, and
	 * onPostExecute acts on the outcome on the main thread.
	 */
	public final class LoginTask extends AsyncTask<MerchantRegistrationData, Object, Object> {
		@Override
		public final void onPreExecute() {

			// Clears any earlier message so that only errors from this run reach
			// showPendingErrorDialog.
			AppState.errorMessage = "";
		}

		/**
		 * Posts the registration data as JSON to the login URL. On a success status with data, it
		 * copies master and permission data into AppState and the store. It always returns null;
		 * failures are reported only through AppState.errorMessage.
		 */
		public final Object performLogin(final MerchantRegistrationData... inputToTask) {
			try {

				String loginUrl = EldeVexUtils.getLoginUrl();
				MerchantRegistrationData merchantRegData = inputToTask[0];
				AppUtils.logDebug("MerchantRegistrationData = " + merchantRegData);
				AppUtils.logInfo("doInBackground in RegTask");
				if (AppUtils.isNotEmpty(loginUrl) && merchantRegData != null) {
					String requestBodyAsString = gson.toJson(merchantRegData);
					if (AppUtils.isNotEmpty(requestBodyAsString)) {
						InputStream inputStream = HttpApiClient.postWithToken(loginUrl, requestBodyAsString, activityContext, imei, superMerchantId, merchantUserId);
						if (inputStream != null) {
							MerchantRegistrationResponse merchantResponse = (MerchantRegistrationResponse) AppUtils.parseResponse(inputStream, MerchantRegistrationResponse.class, activityContext);
							AppUtils.logInfo("registrationResponse " + merchantResponse);
							if (merchantResponse != null) {
								if (merchantResponse.isStatus() && merchantResponse.getData() != null) {
									MerchantLoginData merchantLoginData = merchantResponse.getData();
									if (merchantLoginData != null) {
										MerchantMasterData merchantMasterData = merchantLoginData.getMerchantMasterData();
										if (merchantMasterData != null) {
											AppState.merchantMasterData = merchantMasterData;
											String merchantDetail = gson.toJson(AppState.merchantMasterData);
											dataHelper.sharedPreferencesDao.putValue("MERCHANT_DATA", merchantDetail);
										}
										MerchantPermissionData merchantPermissionData = merchantLoginData.getMerchantPermissionData();
										if (merchantPermissionData != null) {
											AppState.merchantPermissionData = merchantPermissionData;
											String merchantPermData = gson.toJson(AppState.merchantPermissionData);
											dataHelper.sharedPreferencesDao.putValue("MERCHANT_PERMISSION_DATA", merchantPermData);
										}
										dataHelper.sharedPreferencesDao.putValue("USERNAME", merchantRegData.getMerchantId());
										// MERCHANT_ID is stored as the string form of the master
										// data id, next to USERNAME, the submitted merchant id.
										int merchantId = AppState.merchantMasterData.getId();
										dataHelper.sharedPreferencesDao.putValue("MERCHANT_ID", String.valueOf(merchantId));
									}
								} else {
									// A failure status from the server makes its message the
									// pending error.
									AppState.errorMessage = merchantResponse.getMessage();
								}
							} else {
								// Keeps any message already present and otherwise falls back to
								// the no-response text.
								if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
									AppState.errorMessage = getString(R.string.no_response);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				AppUtils.logException(e);
				// An exception's text becomes the message only if none is pending yet.
				if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
					AppState.errorMessage = e.toString();
				}
			}
			return null;
		}

		@Override
		public final void onPostExecute(final Object obj) {

			// Goes on only when no error is pending and permission data exists; saving "MDetail"
			// lets a later launch with the same password and a valid token skip login. Micro-ATM
			// use also needs MicroAtmEnable to equal 1.
			if (showPendingErrorDialog() && AppState.merchantPermissionData != null) {


				dataHelper.sharedPreferencesDao.putValue("MDetail", merchantPin);

				if (AppState.merchantPermissionData.getMicroAtmEnable() != null && AppState.merchantPermissionData.getMicroAtmEnable() == 1) {
					startDeviceConnect();
				} else {
					AppUtils.showAlert(MicroAtmLoginScreen.this, getString(R.string.micro_atm_not_enabled), true);
				}
			}
			super.onPostExecute(obj);
		}

		@Override
		public final Object doInBackground(final MerchantRegistrationData[] objects) {
			return performLogin(objects);
		}
	}

	// Shows the pending error, if any; returns true when there was nothing to show.
	public final boolean showPendingErrorDialog() {
		try {
			// A finishing activity gets no dialog and the method reports that nothing was shown.
			if (isFinishing()) {
				return true;
			}

			if (AppState.errorMessage != null && AppState.errorMessage.length() > 0) {
				errorDialog = new MessageDialog(MicroAtmLoginScreen.this, AppState.errorMessage, true);
				errorDialog.setTitle(getString(R.string.error_title));
				errorDialog.setCancelable(false);
				// The message is cleared before the dialog shows so it cannot be shown twice.
				AppState.errorMessage = "";
				AppUtils.dismissProgress();
			} else {
				return true;
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			return true;
		}
		// show() is guarded separately, so a failure there is logged and the method still returns
		// false.
		try {
			errorDialog.show();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return false;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 is the return from the app settings screen; only the first entry of permissions
		// is checked before going on.
		if (requestCode == 101) {
			AppUtils.logInfo("onActivityResult  if (requestCode == REQUEST_PERMISSION_SETTING) success");
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
				proceedAfterPermission();
			} else {
				AppUtils.logInfo("permission");
			}
		}
	}

	public final void startDeviceConnect() {

		boolean isValidated = true;

		// Purchase (type 11) needs MamtPosEnable equal to 1 in the permission data; otherwise the
		// screen closes with an error result.
		if (transactionType == 11 && AppState.merchantPermissionData.getMamtPosEnable() != 1) {
			isValidated = false;
			AppUtils.logInfo("purchase not enabled");
			closeWithError("Purchase option is not enabled for this user");
		}

		if (isValidated) {
			AppUtils.logInfo("DeviceConnectActivity is called from MicroAtmLoginScreen THROUGH goNext()");
			Intent intent = new Intent(activityContext, DeviceConnectActivity.class);
			// FLAG_ACTIVITY_FORWARD_RESULT hands the result slot of this screen to
			// DeviceConnectActivity, so its result goes to whoever started this screen; finish
			// then removes this screen from the stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			intent.putExtra("SUPER_MERCHANTID", superMerchantId);

			intent.putExtra("MERCHANT_USERID", merchantUserId);
			intent.putExtra("MERCHANT_PASSWORD", merchantPassword);
			intent.putExtra("MOBILE_NUMBER", mobileNumber);
			intent.putExtra("AMOUNT", amountText);
			intent.putExtra("AMOUNT_EDITABLE", amountEditable);
			intent.putExtra("REMARKS", remarks);
			intent.putExtra("TXN_ID", transactionId);
			intent.putExtra("IMEI", imei);
			intent.putExtra("LATITUDE", latitude);
			intent.putExtra("LONGITUDE", longitude);
			intent.putExtra("TYPE", transactionType);
			startActivity(intent);

			finish();// close current screen
		}
	}

	public final void closeWithError(String errorMessage) {
		AppUtils.logInfo("closeError");
		// The result carries TRANS_STATUS false, the message and the transaction id; a non-empty
		// message is returned with RESULT_OK and an empty one with RESULT_CANCELED.
		Intent intent = new Intent();
		intent.putExtra("TRANS_STATUS", false);
		AppUtils.logInfo("TRANS_STATUS : false");
		intent.putExtra("MESSAGE", errorMessage);
		AppUtils.logInfo("MESSAGE : " + errorMessage);
		intent.putExtra("TXN_ID", transactionId);
		AppUtils.logInfo("TXN ID :" + transactionId);
		if (AppUtils.isNotEmpty(errorMessage)) {
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}
}
