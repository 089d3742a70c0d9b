/*
 * Runs one micro-ATM request for a host app and hands the outcome back as an activity result.
 * onCreate reads the caller's extras and builds a payment request from them, the stored login
 * token and the stored device key, then starts PaymentTask, which posts the request to the
 * endpoint chosen by the type code. A timed-out cash withdrawal starts StatusPollTimer instead,
 * and when that timer finishes it launches StatusCheckTask to ask the server for the final state.
 * Both tasks share results through AppState.transactionResponse and AppState.errorMessage, and
 * both end in finishWithError or returnResultAndFinish, which clear the stored response and
 * finish.
 */
package com.eldevex.microatmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldevex.microatmsdk.data.EldeVexUtils;
import com.eldevex.microatmsdk.data.KeyInfo;
import com.eldevex.microatmsdk.data.MicroAtmPaymentReqModel;
import com.eldevex.microatmsdk.data.MicroAtmTransactionPrintModel;
import com.eldevex.microatmsdk.data.MicroAtmTransactionResponse;
import com.eldevex.microatmsdk.data.MiniStatementModel;
import com.eldevex.microatmsdk.data.MposKeysData;
import com.eldevex.microatmsdk.data.StatusReqModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;


import device.DeviceSdk;

import util.AppUtils;

import api.AppState;
import api.DatabaseManager;
import api.HttpApiClient;

/**
 * Each instance serves a single request: onCreate starts the work at once, and each outcome path
 * ends in finish(), so the activity is not reused for a second transaction.
 */
public class PostDataActivity extends Activity {
    public Gson gson = new Gson();

    /**
     * Transaction type code from the TYPE extra. It picks the header, the endpoint in PaymentTask
     * and the PIN KSN handling (8 and 10), and decides whether a mini statement list is returned
     * (7). Only type 2 can take the timeout status-check path.
     */
    public int type;

    public String imei;
    /**
     * Host's transaction id. It goes into the payment request, becomes the merchant transaction id
     * of a status check, and is echoed back by finishWithError.
     */
    public String txnId;
    public String amount;
    public String remarks;

    public Context context;
    public DatabaseManager dbHelper;


    public TextView headerText, titleText, statusText, versionText;
    public ProgressBar progressBar;
    public CountDownTimer timeoutTimer;

    public String superMerchantId;
    public String merchantUserId;
    public String mobileNumber;
    public String mposSerialNumber;
    public MposKeysData mposKeys;

    /**
     * KSNs from the caller; each is placed in KeyInfo only when AppUtils.isNotEmpty accepts it.
     */
    public String pinKsn;
    public String magKsn;

    /**
     * Coordinates are 0 when the caller gives none and go into the request unchanged.
     */
    public double latitude;
    public double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_data);

        context = PostDataActivity.this;

        AppUtils.logDebug("onCreate");
        dbHelper = new DatabaseManager(context);
        mposKeys = new MposKeysData();
        Intent intent = getIntent();
        // Without an intent every field keeps its default, and type stays 0, which matches no
        // header and no endpoint.
        if (intent != null) {
            superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
            merchantUserId = intent.getStringExtra("MERCHANT_USERID");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            mposSerialNumber = intent.getStringExtra("MPOS_SERIAL_NUMBER");

            // Mobile number, amount and remarks are normalised to empty strings when missing.
            // txnId, imei and the KSNs keep whatever the intent gives, including null.
            if (!AppUtils.isNotEmpty(mobileNumber))
                mobileNumber = "";
            amount = intent.getStringExtra("AMOUNT");
            if (!AppUtils.isNotEmpty(amount))
                amount = "";
            remarks = intent.getStringExtra("REMARKS");
            if (!AppUtils.isNotEmpty(remarks))
                remarks = "";
            txnId = intent.getStringExtra("TXN_ID");
            imei = intent.getStringExtra("IMEI");
            latitude = intent.getDoubleExtra("LATITUDE", 0d);
            longitude = intent.getDoubleExtra("LONGITUDE", 0d);

            // A request without a TYPE extra is treated as a cash withdrawal (2).
            type = intent.getIntExtra("TYPE", 2);
            pinKsn = intent.getStringExtra("PIN_KSN");
            magKsn = intent.getStringExtra("MAG_KSN");
        }

        AppUtils.logDebug("setting header");
        headerText = findViewById(R.id.header_text);
        // Only types 2 and 4 set a header. Other types keep the layout's text and are only logged.
        switch (type) {
            case 2:
                headerText.setText("M-ATM | Cash Withdrawal");
                break;

            case 4:
                headerText.setText("M-ATM | Balance Enquiry");
                break;

            default:
                AppUtils.logDebug("Type is " + type);
                break;

        }

        AppUtils.logDebug("setting progress bar");
        progressBar = findViewById(R.id.progress_bar);

        titleText = findViewById(R.id.title_text);
        titleText.setText("Post Data");
        statusText = findViewById(R.id.status_text);

        versionText = findViewById(R.id.version_text);
        String version = AppUtils.getAppVersion(context);
        if (AppUtils.isNotEmpty(version))
            versionText.setText("Version : " + version);

        AppUtils.init(context);

        // Any exception while building the request goes to finishWithError with the exception text
        // as the message. Because that text is non-empty, the host gets RESULT_OK with
        // TRANS_STATUS false.
        try {
            MicroAtmPaymentReqModel requestModel = new MicroAtmPaymentReqModel();
            requestModel.setLatitude(latitude);
            requestModel.setLongitude(longitude);
            requestModel.setTxnId(txnId);

            // With no session stored for merchantUserId the token is empty and the request goes
            // without it. Any exception here returns it to the host as a failed transaction.
            String token = dbHelper.loginTokenDao.getLoginTokenData(merchantUserId).getToken();

            if (AppUtils.isNotEmpty(token)) {
                AppUtils.logDebug("Token value in postDataActMethod is present");
                requestModel.setAuthToken(token);
            } else {
                AppUtils.logDebug("token is not valid");
            }
            requestModel.setCardDetails(AppState.cardDetails);
            KeyInfo keyInfo = new KeyInfo();

            // The key stored for this serial number is sent as the IPEK. With no stored row or an
            // empty key, KeyInfo carries no IPEK.
            mposKeys = dbHelper.mposKeysDao.getMposKeysData(mposSerialNumber);
            if (mposKeys != null) {
                String key = mposKeys.getResponseKeys();
                if (AppUtils.isNotEmpty(key))
                    keyInfo.setIpek(key);
            }
            // A PIN KSN is used only when present. Example: type 8 with pinKsn set and
            // AppState.oldPinKsn empty sends newPinKsn and no pinKsn.
            if (AppUtils.isNotEmpty(pinKsn)) {
                // PIN change and PIN reset send the previous KSN along with the new one
                if (type == 8 || type == 10) {
                    if (AppUtils.isNotEmpty(AppState.oldPinKsn))
                        keyInfo.setPinKsn(AppState.oldPinKsn);
                    keyInfo.setNewPinKsn(pinKsn);
                } else
                    keyInfo.setPinKsn(pinKsn);
            }

            if (AppUtils.isNotEmpty(magKsn))
                keyInfo.setMagKsn(magKsn);

            requestModel.setKeyInfo(keyInfo);

            if (AppUtils.isNotEmpty(mposSerialNumber))
                requestModel.setMposSerialNumber(mposSerialNumber);
            requestModel.setRequestRemarks(remarks);

            // The value stored under MERCHANT_ID in shared preferences is sent as the merchant
            // transaction id, and it is left out when absent.
            String merchantTxnId = dbHelper.sharedPreferencesDao.getValue("MERCHANT_ID");
            if (AppUtils.isNotEmpty(merchantTxnId))
                requestModel.setMerchantTransactionId(merchantTxnId);

            requestModel.setPhoneNumber(mobileNumber);

            if (AppUtils.isNotEmpty(imei))
                requestModel.setDeviceImei(imei);

            requestModel.setSource("S");

            AppUtils.dismissProgress();
            // PaymentTask does the network call off the main thread, so onCreate returns here and
            // the screen shows the task's "Processing..." title until a result arrives.
            new PaymentTask().execute(requestModel);
        } catch (Exception e) {
            AppUtils.logDebug("Exception : " + e.toString());
            String message = e.getMessage();
            AppUtils.logDebug(message);
            AppUtils.logError(e.toString());
            finishWithError(e.toString());
        }
    }

    /**
     * DeviceSdk is released on every destruction. The progress dialog is dismissed only when the
     * destruction does not come from finish().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceSdk.release();
        try {
            if (!isFinishing()) {
                AppUtils.dismissProgress();
            }
        } catch (Exception e) {
            AppUtils.logError(e.toString());
        }
    }

    /**
     * Posts the payment request and turns the reply into one of three outcomes: schedule a status
     * check, finish with an error, or return the stored result.
     */
    public final class PaymentTask extends AsyncTask<MicroAtmPaymentReqModel, Object, Object> {
        @Override
        public final void onPreExecute() {
            processing = true;
            titleText.setText("Processing...");
            AppUtils.logDebug("onPreExecute");
            // Clearing AppState.errorMessage matters because doInBackground decides the outcome
            // from it. A message left over from an earlier transaction would otherwise fail this
            // one.
            if (!isFinishing()) {
                AppUtils.dismissProgress();
                AppState.errorMessage = "";
            } else {
                AppUtils.logDebug("finishing");
            }
        }

        @Override
        public final Object doInBackground(MicroAtmPaymentReqModel... args) {
            try {
                AppUtils.logDebug("doInBackground");
                MicroAtmPaymentReqModel model = args[0];
                String url = "";
                // Types 2 and 4 map to the Cw and Bi URLs and types 3 and 7 to the Cd and Ms URLs.
                // Type 8 maps to change PIN, 9 to card activation and 10 to PIN reset. Any other
                // code keeps url as the empty string.
                switch (type) {
                    case 2:
                        url = EldeVexUtils.getMicroAtmCwUrl();
                        break;

                    case 3:
                        url = EldeVexUtils.getMicroAtmCdUrl();
                        break;

                    case 4:
                        url = EldeVexUtils.getMicroAtmBiUrl();
                        break;

                    case 7:
                        url = EldeVexUtils.getMicroAtmMsUrl();
                        break;

                    case 8:
                        url = EldeVexUtils.getMicroAtmChangePinUrl();
                        break;

                    case 9:
                        url = EldeVexUtils.getMicroAtmCardActivationUrl();
                        break;

                    case 10:
                        url = EldeVexUtils.getMicroAtmPinResetUrl();
                        break;
                }

                String jsonString = gson.toJson(model);
                AppUtils.logDebug("url :" + String.valueOf(url));
                // When the JSON is empty nothing is posted. If errorMessage is still empty, the
                // flow reaches returnResultAndFinish with no stored response, which gives
                // RESULT_CANCELED.
                if (AppUtils.isNotEmpty(jsonString)) {
                    MicroAtmTransactionResponse responseModel = (MicroAtmTransactionResponse) HttpApiClient
                            .postForObject(url, jsonString, PostDataActivity.this, MicroAtmTransactionResponse.class, imei, superMerchantId, merchantUserId);

                    // A reply with any other status code is stored as the result even when it
                    // reports a decline. returnResultAndFinish later reads its status flag.
                    if (responseModel != null) {
                        AppUtils.logDebug(responseModel.toString());

                        // Status code 10006 carries an error message instead of a transaction
                        if (responseModel.getStatusCode() != 10006) {
                            String json = gson.toJson(responseModel);
                            AppUtils.logDebug(json);
                            AppState.transactionResponse = responseModel;
                        } else {
                            // The 10006 reply itself is not stored. Unless another response is
                            // stored, finishWithError then sends its message with the default
                            // status code 0 and response code "00".
                            timedOut = true;
                            String message = responseModel.getMessage();
                            AppState.errorMessage = AppUtils.isNotEmpty(message) ? message : getString(R.string.no_response);
                        }
                    } else if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                        AppState.errorMessage = getString(R.string.no_response);
                    }

                }

                // When the activity is already finishing, nothing is returned to the host. The
                // stored response then stays in AppState until a later run overwrites or clears
                // it.
                if (!isFinishing()) {
                    // A timed-out cash withdrawal is resolved by a delayed status check
                    if (type == 2 && AppState.errorMessage.equals(PostDataActivity.this.getString(R.string.request_timeout))) {
                        processing = true;
                        // The timer's handler needs the main thread's looper.
                        runOnUiThread(() -> (timeoutTimer = new StatusPollTimer()).start());
                        AppUtils.logDebug("timeout");
                    } else if (AppUtils.isNotEmpty(AppState.errorMessage) && !AppState.errorMessage.equals(PostDataActivity.this.getString(R.string.request_timeout))) {
                        AppUtils.dismissProgress();
                        processing = false;
                        finishWithError(AppState.errorMessage);
                        AppUtils.logDebug("close error 1");
                    } else {
                        AppUtils.logDebug("else 1");
                        processing = false;
                        returnResultAndFinish();
                        AppUtils.logDebug("close 1");
                    }
                }

            } catch (Exception e) {
                // An exception records its text when no message exists yet, and the host gets it
                // as a failed transaction.
                if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                    AppState.errorMessage = e.toString();
                }
                if (!isFinishing()) {
                    processing = false;
                    finishWithError(AppState.errorMessage);
                }
            }
            return null;
        }
    }

    /**
     * Waits for timeoutMillis, logging on each tick, and then starts StatusCheckTask with the
     * merchant login, the super merchant and the host's txnId.
     */
    public final class StatusPollTimer extends CountDownTimer {

        public StatusPollTimer() {
            // A 70 000 ms total with 1 000 ms ticks gives about 70 onTick calls before onFinish.
            super(timeoutMillis, tickIntervalMillis);
        }

        @Override
        public final void onFinish() {
            AppUtils.logDebug("status check method");

            StatusReqModel model = new StatusReqModel();
            model.setMerchantLoginId(merchantUserId);
            model.setMerchantTranId(txnId);
            model.setSuperMerchantId(superMerchantId);
            // onFinish runs on the looper that created the timer, which is the main thread here,
            // so the task is started from there.
            new StatusCheckTask().execute(model);

        }

        @Override
        public final void onTick(long l) {
            AppUtils.logDebug("onTick");
        }


    }

    /**
     * Delay before the status check (70 s) and interval between ticks (1 s).
     */
    public final long timeoutMillis = 70000;
    public final long tickIntervalMillis = 1000;

    public boolean processing = false;

    public boolean timedOut = false;

    /**
     * Posts the status request to the fixed cash-withdrawal status-check endpoint and ends the
     * activity with its result. The reply is handled as in PaymentTask, but there is no further
     * retry.
     */
    public final class StatusCheckTask extends AsyncTask<StatusReqModel, Object, Object> {

        @Override
        public final void onPreExecute() {
            processing = true;
            titleText.setText("Processing...status");
            if (!isFinishing()) {
                AppUtils.dismissProgress();
                // This removes the request_timeout text that triggered the check, so that text is
                // reported only if the status reply sets it again.
                AppState.errorMessage = "";
            }
        }

        @Override
        public final Object doInBackground(StatusReqModel... reqModel) {
            try {
                StatusReqModel statusReqModel = reqModel[0];
                String json = gson.toJson(statusReqModel);

                if (AppUtils.isNotEmpty(json)) {
                    AppUtils.logDebug(json);
                    String url = "https://payments.example/cardwebservice/api/ma/statuscheck/internal/cw";
                    MicroAtmTransactionResponse responseModel = (MicroAtmTransactionResponse) HttpApiClient
                            .postForObject(url, json, PostDataActivity.this, MicroAtmTransactionResponse.class, imei, superMerchantId, merchantUserId);

                    if (responseModel != null) {
                        AppUtils.logDebug(responseModel.toString());

                        if (responseModel.getStatusCode() != 10006) {
                            String returnedJson = gson.toJson(responseModel);
                            AppUtils.logDebug(returnedJson);
                            AppState.transactionResponse = responseModel;
                        } else {
                            timedOut = true;
                            String message = responseModel.getMessage();
                            AppState.errorMessage = AppUtils.isNotEmpty(message) ? message : getString(R.string.no_response);
                        }
                    } else if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                        AppState.errorMessage = getString(R.string.no_response);
                    }
                }

                // timeoutTimer is set here because this task is started only from
                // StatusPollTimer.onFinish, which exists only on the timeout path.
                timeoutTimer.cancel();
                processing = false;
                // A 10006 reply, or a null reply with a message, ends in finishWithError. Any
                // other stored reply is returned through returnResultAndFinish even if it reports
                // failure.
                if (AppUtils.isNotEmpty(AppState.errorMessage))
                    finishWithError(AppState.errorMessage);
                else
                    returnResultAndFinish();

            } catch (Exception e) {
                if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
                    AppState.errorMessage = e.toString();
                }
                if (!isFinishing()) {
                    processing = false;
                    finishWithError(AppState.errorMessage);
                }
            }
            return null;
        }
    }

    /**
     * Reports failure to the host with TRANS_STATUS false, the message, the host's own txnId, and
     * the status and error codes of any stored response (0 and "00" when none is stored).
     */
    public final void finishWithError(String message) {

        AppUtils.logDebug("closeError");
        long statusCode = 0;
        String responseCode = "00";
        if (AppState.transactionResponse != null) {
            responseCode = AppState.transactionResponse.getData().getErrorCode();
            statusCode = AppState.transactionResponse.getStatusCode();
        }

        Intent intent = new Intent();

        intent.putExtra("TRANS_STATUS", false);
        AppUtils.logDebug("TRANS_STATUS : " + false);

        intent.putExtra("MESSAGE", message);
        AppUtils.logDebug("MESSAGE : " + String.valueOf(message));
        intent.putExtra("TXN_ID", txnId);
        AppUtils.logDebug("TXN ID :" + txnId);

        intent.putExtra("STATUS_CODE", statusCode);
        AppUtils.logDebug("close error :" + String.valueOf(statusCode));

        intent.putExtra("RESPONSE_CODE", responseCode);

        // The result code follows the message, not the outcome. Example: a 10006 reply with text
        // yields RESULT_OK while TRANS_STATUS is false, so hosts tell success by TRANS_STATUS.
        if (AppUtils.isNotEmpty(message)) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        // AppState outlives this activity, so clearing the response here keeps it from being
        // reported by the next transaction.
        AppState.transactionResponse = null;
        finish();
    }


    /**
     * Returns the stored transaction response to the caller and finishes. Without one the host
     * gets TRANS_STATUS false and RESULT_CANCELED.
     */
    private void returnResultAndFinish() {

        // Return the result of transaction
        AppUtils.logDebug("returnResultAndFinish()");
        Intent intent = new Intent();

        // Success comes only from the server's status flag; a missing response counts as failure.
        boolean transStatus = AppState.transactionResponse != null && AppState.transactionResponse.isStatus();
        String message = AppState.transactionResponse != null ? AppState.transactionResponse.getMessage() : "";

        // The status code stays 0 when no response is stored.
        long statusCode = 0;
        if (AppState.transactionResponse != null && AppUtils.isNotEmpty(String.valueOf(AppState.transactionResponse.getStatusCode())))
            statusCode = AppState.transactionResponse.getStatusCode();
        AppUtils.logDebug("status 1 :" + String.valueOf(statusCode));

        double transAmount = 0;
        double balanceAmount = 0;
        // Every field defaults to 0 or an empty string, so a response without data still returns a
        // full set of extras.
        String rrn = "", transType = "", responseCode = "", bankName = "",
                timeStamp = "", fpTxnId = "", cardType = "", cardNumber = "",
                terminalId = "", merchantTxnId = "";

        String serialNumber = "";
        MicroAtmTransactionResponse response = AppState.transactionResponse;
        if (response != null) {
            AppUtils.logDebug(response.toString());
            MicroAtmTransactionPrintModel model = response.getData();
            if (model != null) {

                transAmount = model.getTransactionAmount();

                rrn = model.getBankRRN();

                balanceAmount = model.getBalanceAmount();

                transType = model.getTransactionType();

                fpTxnId = model.getFpTransactionId();

                cardType = model.getCardType();
                bankName = model.getBankName();

                cardNumber = model.getCardNumber();
                terminalId = model.getTerminalId();
                timeStamp = model.getRequestTransactionTime();
                merchantTxnId = model.getMerchantTransactionId();

                responseCode = model.getErrorCode();

                serialNumber = model.getMposSerialNumber();
                AppUtils.logDebug("serial number sending to aggregator is " + serialNumber);

                // Mini statement rows are sent as the parcelable list LIST, only for type 7 and
                // only when the list is non-empty.
                if (type == 7) {
                    List<MiniStatementModel> list = model.getMiniStatementStructureModel();
                    ArrayList<MiniStatementModel> statements = (ArrayList<MiniStatementModel>) list;
                    if (AppUtils.isNonEmptyList(statements)) {
                        intent.putParcelableArrayListExtra("LIST", statements);
                        AppUtils.logDebug("list :" + list);
                    }
                }
            }

        }

        intent.putExtra("TRANS_STATUS", transStatus);
        AppUtils.logDebug("TRANS_STATUS : " + String.valueOf(transStatus));

        intent.putExtra("MESSAGE", message);
        AppUtils.logDebug("MESSAGE : " + String.valueOf(message));

        intent.putExtra("TRANS_AMOUNT", transAmount);
        AppUtils.logDebug("TRANS_AMOUNT : " + String.valueOf(transAmount));

        intent.putExtra("BALANCE_AMOUNT", balanceAmount);
        AppUtils.logDebug("BALANCE_AMOUNT : " + String.valueOf(balanceAmount));

        intent.putExtra("RRN", rrn);
        AppUtils.logDebug("RRN : " + String.valueOf(rrn));

        intent.putExtra("TRANS_TYPE", transType);
        AppUtils.logDebug("TRANS_TYPE : " + String.valueOf(transType));

        intent.putExtra("TYPE", type);
        AppUtils.logDebug("TYPE : " + String.valueOf(type));

        // TXN_ID here is the merchant transaction id from the response data, not the host's txnId
        // that finishWithError returns.
        intent.putExtra("TXN_ID", merchantTxnId);
        AppUtils.logDebug("TXN ID :" + String.valueOf(merchantTxnId));

        intent.putExtra("FP_TRANS_ID", fpTxnId);
        AppUtils.logDebug("FP ID :" + String.valueOf(fpTxnId));

        // The card number is sent under the CARD_NAME key.
        intent.putExtra("CARD_NAME", cardNumber);
        AppUtils.logDebug("CARD NUM :" + String.valueOf(cardNumber));

        intent.putExtra("BANK_NAME", bankName);
        AppUtils.logDebug("BANK_NAME :" + String.valueOf(bankName));

        intent.putExtra("CARD_TYPE", cardType);
        AppUtils.logDebug("CARD type :" + String.valueOf(cardType));

        intent.putExtra("TERMINAL_ID", terminalId);
        AppUtils.logDebug("Terminal id :" + String.valueOf(terminalId));

        intent.putExtra("TIME_STAMP", timeStamp);
        AppUtils.logDebug("TimeStamp :" + String.valueOf(timeStamp));

        intent.putExtra("STATUS_CODE", statusCode);
        AppUtils.logDebug("StatusCode :" + String.valueOf(statusCode));

        intent.putExtra("RESPONSE_CODE", responseCode);
        AppUtils.logDebug("Error code :" + String.valueOf(responseCode));

        intent.putExtra("MPOS_SERIAL_NUMBER", serialNumber);
        AppUtils.logDebug("mpos serial number :" + String.valueOf(serialNumber));

        AppUtils.logDebug("message " + message);
        // The result code follows the message here too. A declined response with a message gives
        // RESULT_OK with TRANS_STATUS false. A response with an empty message gives
        // RESULT_CANCELED even when its status flag is true.
        if (AppUtils.isNotEmpty(message)) {
            AppUtils.logDebug("Before RESULT_OK -1");
            setResult(Activity.RESULT_OK, intent);
            AppUtils.logDebug("after RESULT_OK -1");
        } else {
            AppUtils.logDebug(" RESULT_CANCELED 0");
            setResult(Activity.RESULT_CANCELED, intent);
        }

        // Clear the stored response
        AppState.transactionResponse = null;
        finish();
    }

}
