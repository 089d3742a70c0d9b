/*
 * Takes a card reader from device authentication through to card capture, then hands the card data
 * to PostDataActivity. Each step is an AsyncTask or helper that starts the next one on success:
 * get or reuse an auth key, sign a fixed challenge for the device to check, check or fetch and
 * load keys, verify the IPEK with the server, write EMV params, AIDs and CAPK records, build
 * transaction parameters, read the card and maybe take a PIN. Steps share static AppState fields:
 * errorMsg is cleared by each task, set on failure and shown by showPendingDialog, and resumeStep
 * lets CheckKeysTask resume setup partway.
 */
package com.eldevex.microatmsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import api.AppState;
import encoding.Base64Utils;
import api.BluetoothConnector;
import api.CryptoUtils;
import api.DatabaseManager;
import api.HttpApiClient;
import api.MessageDialog;
import api.MessageRotator;

import com.eldevex.microatmsdk.data.CardDetails;
import com.eldevex.microatmsdk.data.EmvAidParamsRespModel;
import com.eldevex.microatmsdk.data.EmvAidParamsResponse;
import com.eldevex.microatmsdk.data.EldeVexUtils;
import com.eldevex.microatmsdk.data.GeneralResponse;
import com.eldevex.microatmsdk.data.GetKeyGenResponse;
import com.eldevex.microatmsdk.data.GetKeyRequestModel;
import com.eldevex.microatmsdk.data.KekVerificationRequestModel;
import com.eldevex.microatmsdk.data.KeyVerReqModel;
import com.eldevex.microatmsdk.data.KeysReqModel;
import com.eldevex.microatmsdk.data.KeysResponse;
import com.eldevex.microatmsdk.data.KeysResponseModel;
import com.eldevex.microatmsdk.data.MerchantMasterData;
import com.eldevex.microatmsdk.data.MicroAtmManufacturerReqModel;
import com.eldevex.microatmsdk.data.MposKeysData;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import pl.droidsonroids.gif.GifImageView;

import util.AppUtils;
import convert.ByteUtils;
import pos.AidAction;
import pos.CapkAction;
import pos.CommStatus;
import device.DeviceSdk;
import pos.IccTag;
import pos.KeyIndex;
import pos.KeyLength;
import device.KeyType;
import pos.PinInputStatus;
import pos.TransactionFunction;
import results.CommResult;
import results.LoadDukptResult;
import results.LoadKeyResult;
import results.PinInputResult;
import results.ReadCardResult;

import params.TransactionParams;

/**
 * All tasks are inner classes that share this activity's fields, dbHelper and gson. Most continue
 * the chain directly from doInBackground, so the next step often starts on a worker thread.
 */
public class VendorVerifyActivity extends Activity {

  public TextView subStatusText, headerText, versionText;
  public GifImageView gifView;
  /**
   * type picks the header and branch. 2 and 4 have headers, 2 and 3 carry an amount, 8 and 10 take
   * a second PIN entry, and -1 stops before the swipe. merchantId stays 0 unless MERCHANT_DATA is
   * stored.
   */
  public int type, merchantId;
  /**
   * After onCreate, amount, mobileNumber and remarks are never null (they are "" when absent).
   * cardNumber, pinKsn and magKsn come from the card read. authKey holds the key text stored under
   * mposAuthKey.
   */
  public String amount, superMerchantId, merchantUserId, merchantPassword, mposSerialNumber,
      mobileNumber, remarks, txnId, imei, cardNumber, pinKsn, magKsn, authKey;
  public DatabaseManager dbHelper;
  public Context context;
  public MessageDialog errorDialog;
  /**
   * Reused on each onResume that has no stored auth key; merchantId and the serial number are set
   * on it just before MposAuthKeyTask runs.
   */
  public GetKeyRequestModel keyRequest = new GetKeyRequestModel();
  /**
   * canPressBack stays false until ReadCardTask starts reading. noAuth skips the auth key and
   * vendor signature steps and goes straight to CheckKeysTask.
   */
  public boolean canPressBack = false, noAuth = false, amountEditable = false;
  /**
   * Written by runVendorVerification and read by verifyVendorSignature, so signing must finish
   * before verification runs.
   */
  public byte[] verifySignature;
  public TextView statusText;
  public double latitude,longitude;
  public MposKeysData mposKeysData;

  public TextView messageText;
  public Timer rotationTimer;

  /**
   * Created on the first successful read and reused afterwards, so any field a later read leaves
   * unset keeps its earlier value.
   */
  public CardDetails cardDetails;

  public Gson gson = new Gson();

  public int pendingState = 0;
  public String decryptedKek;

  // PUK records downloaded to the device
  public final String[] pukTags = {"9F0605A0000003339F220102DF050420211231DF060101DF070101DF028190A3767ABD1B6AA69D7F3FBF28C092DE9ED1E658BA5F0909AF7A1CCD907373B7210FDEB16287BA8E78E1529F443976FD27F991EC67D95E5F4E96B127CAB2396A94D6E45CDA44CA4C4867570D6B07542F8D4BF9FF97975DB9891515E66F525D2B3CBEB6D662BFB6C3F338E93B02142BFC44173A3764C56AADD202075B26DC2F9F7D7AE74BD7D00FD05EE430032663D27A57DF040103DF031403BB335A8549A03B87AB089D006F60852E4B8060",
      "9F0605A0000003339F220103DF050420221231DF060101DF070101DF0281B0B0627DEE87864F9C18C13B9A1F025448BF13C58380C91F4CEBA9F9BCB214FF8414E9B59D6ABA10F941C7331768F47B2127907D857FA39AAF8CE02045DD01619D689EE731C551159BE7EB2D51A372FF56B556E5CB2FDE36E23073A44CA215D6C26CA68847B388E39520E0026E62294B557D6470440CA0AEFC9438C923AEC9B2098D6D3A1AF5E8B1DE36F4B53040109D89B77CAFAF70C26C601ABDF59EEC0FDC8A99089140CD2E817E335175B03B7AA33DDF040103DF031487F0CD7C0E86F38F89A66F8C47071A8B88586F26",
      "9F0605A0000003339F220104DF050420221231DF060101DF070101DF0281F8BC853E6B5365E89E7EE9317C94B02D0ABB0DBD91C05A224A2554AA29ED9FCB9D86EB9CCBB322A57811F86188AAC7351C72BD9EF196C5A01ACEF7A4EB0D2AD63D9E6AC2E7836547CB1595C68BCBAFD0F6728760F3A7CA7B97301B7E0220184EFC4F653008D93CE098C0D93B45201096D1ADFF4CF1F9FC02AF759DA27CD6DFD6D789B099F16F378B6100334E63F3D35F3251A5EC78693731F5233519CDB380F5AB8C0F02728E91D469ABD0EAE0D93B1CC66CE127B29C7D77441A49D09FCA5D6D9762FC74C31BB506C8BAE3C79AD6C2578775B95956B5370D1D0519E37906B384736233251E8F09AD79DFBE2C6ABFADAC8E4D8624318C27DAF1DF040103DF0314F527081CF371DD7E1FD4FA414A665036E0F5E6E5"};
  /**
   * Filled by SwipeBalanceTask and published as AppState.transactionParams, which ReadCardTask
   * passes to DeviceSdk.readCard.
   */
  public TransactionParams transactionParams = new TransactionParams();

  /**
   * Back is ignored until ReadCardTask's doInBackground sets canPressBack, so the user cannot
   * leave while keys and EMV data are being written. Once back is allowed, it also finishes the
   * activity.
   */
  @Override
  public void onBackPressed() {
    AppUtils.logDebug("canPressBack " + canPressBack);
    if (canPressBack) {
      super.onBackPressed();
      finish();
    } else
      AppUtils.logDebug("back button is disabled");
  }

  /**
   * Reads the caller's extras, sets the header, starts the rotating status messages and resolves
   * merchantId. The device chain itself starts in onResume.
   */
  @SuppressLint("MissingInflatedId")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vendor_verify);
    context = VendorVerifyActivity.this;
    AppUtils.logDebug("onCreate of VendorVerifyActivity");
    dbHelper = new DatabaseManager(context);
    mposKeysData = new MposKeysData();


     gifView = findViewById(R.id.gif_view);
    statusText = findViewById(R.id.status_text);
    subStatusText = findViewById(R.id.sub_status_text);
    messageText = findViewById(R.id.message_text);
    AppUtils.logDebug("textviews has been set");

    Intent intent = getIntent();

    if (intent != null) {
      superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
      merchantUserId = intent.getStringExtra("MERCHANT_USERID");
      merchantPassword = intent.getStringExtra("MERCHANT_PASSWORD");
      mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
      mposSerialNumber = intent.getStringExtra("MPOS_SERIAL_NUMBER");
      // Missing or empty extras become "" so these values can be forwarded to PostDataActivity
      // without null checks. For types 2 and 3 the amount must still parse as a number.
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
      amountEditable = intent.getBooleanExtra("AMOUNT_EDITABLE", false);
      latitude = intent.getDoubleExtra("LATITUDE", 0);
      longitude = intent.getDoubleExtra("LONGITUDE", 0);
      // When the caller sends no TYPE, the screen behaves as type 2 and shows the cash withdrawal
      // header.
      type = intent.getIntExtra("TYPE", 2);
      noAuth = intent.getBooleanExtra("NO_AUTH", false);
    }
    headerText = findViewById(R.id.header_text);
    switch (type) {
      case 2:
        headerText.setText("M-ATM | Cash Withdrawal");
        break;
      case 4:
        headerText.setText("M-ATM | Balance Enquiry");
        break;
      default:
        AppUtils.logDebug("Type is " + type);
    }


    List<String> messages = Arrays.asList(getResources().getStringArray(R.array.status_messages));

    MessageRotator rotator = new MessageRotator(messageText, messages);
    rotationTimer = new Timer();
    // The rotator runs at once and then every 3000 ms on the timer's own thread until onDestroy
    // cancels it.
    rotationTimer.scheduleAtFixedRate(rotator, 0, 3000);
    versionText = findViewById(R.id.version_text);
    String version = AppUtils.getAppVersion(context);
    if (AppUtils.isNotEmpty(version))
      versionText.setText("Version : " + version);

    // merchantId is parsed from the stored MERCHANT_DATA JSON. It is sent in the auth key and
    // EMV/AID requests; with nothing stored it stays 0.
    String merchantJson = dbHelper.sharedPreferencesDao.getValue("MERCHANT_DATA");

    if (merchantJson != null && !merchantJson.isEmpty()){
      merchantId = gson.fromJson(merchantJson,
          MerchantMasterData.class)
          .getId();
    }


  }

  /**
   * Cancelling the timer stops the rotator from updating messageText after the activity is gone.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    AppUtils.logDebug("onDestroy...");
    if (rotationTimer != null) {
      rotationTimer.cancel();
      rotationTimer = null;
    }
  }

  /**
   * Runs on every resume, so coming back to this screen starts the chain again. With noAuth the
   * vendor check is skipped. A stored mposAuthKey is reused for signing; otherwise MposAuthKeyTask
   * fetches a key and signs once it is saved.
   */
  @Override
  public void onResume() {
    super.onResume();
    AppUtils.logDebug("onResume method invoked");

    if (noAuth) {
      new CheckKeysTask().execute();
      return;
    }

      authKey = dbHelper.sharedPreferencesDao.getValue("mposAuthKey");
      if (AppUtils.isNotEmpty(authKey)) {
        AppUtils.logDebug("Direct VendorVerification is called, without Calling mposAuthKey API");
        runVendorVerification();
      } else {
        AppUtils.logDebug("With mposAuthKey API calling!!");
        keyRequest.setMerchantId(merchantId);
        // The request carries AppState.mposSerialNumber, not the MPOS_SERIAL_NUMBER extra read in
        // onCreate.
        keyRequest.setMposSerialNumber(AppState.mposSerialNumber);
        new MposAuthKeyTask().execute(keyRequest);
      }
  }

  /**
   * Second PIN entry, used only for types 8 and 10. It asks the device for a PIN against
   * cardNumber and then forwards the KSN of the new PIN block.
   */
  public final class PinEntryTask extends AsyncTask {

    @Override
    public final void onPreExecute() {
      AppUtils.logDebug("Pre execute");
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
      AppUtils.logDebug("doInBackground");
      try {
        // Keeps the KSN from the card read in AppState.oldPinKsn before this entry produces a new
        // one.
        AppState.oldPinKsn = pinKsn;

        // The 6 and 30 match the PIN maximum length and the timeout (0x1e) that SwipeBalanceTask
        // puts into the transaction parameters.
        return DeviceSdk.inputPin((byte) 6, (byte) 30, cardNumber);
      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object o) {
      PinInputResult pinResult = (PinInputResult) o;
      // The flow continues only with status NOERROR and pin status OK. Cancel and timeout are only
      // logged, and the activity stays open with no next step.
      if (pinResult != null && pinResult.status == CommStatus.NOERROR) {
        if (pinResult.pinStatus.equals(PinInputStatus.OK)) {
          String pinBlock = ByteUtils.bytesToHex(pinResult.pinBlock);
          // ReadCardTask set AppState.cardDetails before this task started, so the new PIN block
          // is added to the same card record.
          AppState.cardDetails.setNewPin(pinBlock);
          AppUtils.logDebug("Newpinblock:[hidden]\nksn:" + ByteUtils.bytesToHex(pinResult.ksn));
          String ksn = ByteUtils.bytesToHex(pinResult.ksn);
          // The KSN from this entry is sent as the PIN KSN, while magKsn still comes from the card
          // read.
          startPostDataActivity(ksn, magKsn);
        }
        else if (pinResult.pinStatus.equals(PinInputStatus.CANCEL)) {
          AppUtils.logDebug(getString(R.string.transaction_cancelled));
        }
        else if (pinResult.pinStatus.equals(PinInputStatus.TIMEOUT)) {
          AppUtils.logDebug(getString(R.string.transaction_timeout));
        }
      }
      else if (pinResult != null && pinResult.status == CommStatus.TIMEOUT) {
        AppUtils.logDebug(getString(R.string.transaction_timeout));
      }
      super.onPostExecute(pinResult);
    }
  }

  /**
   * Like every start method here, this checks the connection first. When the device is
   * disconnected it creates a BluetoothConnector with its own number, shows a toast and finishes
   * the activity.
   */
  public final void startPinEntry() {
    if (DeviceSdk.isConnected())
      new PinEntryTask().execute();
    else {
      AppUtils.logDebug("BluetoothConnector called in inputPinActivity");
      new BluetoothConnector(context, 7);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }
  }

  /**
   * Reads the card using AppState.transactionParams, copies the result into cardDetails and picks
   * the next step from the card type and the KSNs returned.
   */
  public final class ReadCardTask extends AsyncTask<Object, Object, ReadCardResult> {

    @Override
    public final void onPreExecute() {
      AppUtils.logDebug("Pre execute in ReadCardTask");
      AppState.errorMsg = "";

      // The prompt is shown before doInBackground, because the device call there blocks until a
      // card is presented or the read ends.
      gifView.setImageResource(R.drawable.insert_card);
      statusText.setText("Insert your card and enter the pin");
      subStatusText.setText("Do not press back button or close the app");
    }

    @Override
    public final ReadCardResult doInBackground(Object[] params) {
      AppUtils.logVerbose("doInBackground in ReadCardResult--Reading the card and asking for the pin as well");
      try {
        // Back is allowed from here on, while the device waits for the card and PIN.
        canPressBack = true;
        ReadCardResult result = DeviceSdk.readCard(AppState.transactionParams);

        // Any status other than NOERROR returns null. onPostExecute treats null as a read error:
        // it cancels communication, disconnects and finishes.
        if (!result.status.equals(CommStatus.NOERROR)) {
          AppUtils.logDebug("Constants.ERROR_READ_ERROR");
          return null;
        }

        AppUtils.logDebug("StartEmv cardType:" + result.cardType);
        AppUtils.logDebug("StartEmv pan:[hidden]");
        AppUtils.logDebug("StartEmv pinBlock:[hidden]");
        AppUtils.logDebug("StartEmv expData:" + result.expData);
        AppUtils.logDebug("StartEmv pansn:" + result.panSn);
        AppUtils.logDebug("StartEmv track2:[hidden]");
        AppUtils.logDebug("StartEmv track3:[hidden]");
        AppUtils.logDebug("StartEmv icdata:[hidden]");
        return result;
      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(ReadCardResult result) {
      // When the activity is already finishing, nothing is handled, so no next step starts and
      // finish is not called twice.
      if (!isFinishing()) {
        if (result != null) {
          AppUtils.logDebug("result is not null");
          AppUtils.logVerbose("result.cardType " + result.cardType);
          StringBuilder trackInfo = new StringBuilder();
          // card types: 1 magstripe, 2 chip, 3 contactless
          switch (result.cardType) {
            case 1:
            case 2:
            case 3:
              if (result.cardType == 1)
                trackInfo.append("\ncardType:Mag Card");
              else if (result.cardType == 2)
                trackInfo.append("\ncardType:IC Card");
              else if (result.cardType == 3)
                trackInfo.append("\ncardType:RF Card");
              if (cardDetails == null) {
                cardDetails = new CardDetails();
              }
              String pan = result.pan;
              if (AppUtils.isNotEmpty(pan))
                cardDetails.setCardNumber(pan);

              String panSN = result.panSn;
              if (AppUtils.isNotEmpty(panSN))
                cardDetails.setPansn(panSN);

              String track2 = result.track2;
              if (AppUtils.isNotEmpty(track2))
                cardDetails.setTrack2Data(track2);

              String chipData = result.icData;
              if (AppUtils.isNotEmpty(chipData))
                cardDetails.setChipData(chipData);

              // Entry mode is "801" for type 1 and "051" for type 2. Type 3 sets none, so a reused
              // cardDetails keeps any earlier value.
              if (result.cardType == 1)
                cardDetails.setPosEntryMode("801");
              else if (result.cardType == 2)
                cardDetails.setPosEntryMode("051");

              String exp = result.expData;
              if (AppUtils.isNotEmpty(exp))
                cardDetails.setExpiryDate(exp);

              // Only types 2 and 3 carry an amount. SwipeBalanceTask has already parsed the same
              // string and stops before the read if that fails, so by this point it parses.
              if (type == 2 || type == 3) {
                double amt = Double.parseDouble(amount);
                cardDetails.setAmount(amt);
              }

              String pin = result.pinBlock;
              if (AppUtils.isNotEmpty(pin))
                cardDetails.setPin(pin);

              magKsn= result.magKsn;
              pinKsn = result.pinKsn;
              // Without a PIN KSN nothing further starts. Types 8 and 10 take a second PIN entry
              // using the PAN; all other types go straight to PostDataActivity with the two KSNs.
              if (AppUtils.isNotEmpty(pinKsn)) {
                if (type == 8 || type == 10) {
                  cardNumber = result.pan;
                  startPinEntry();
                } else {
                  AppUtils.logVerbose("Card data have been set and calling PostDataActivity");
                  startPostDataActivity(pinKsn, magKsn);
                }
              }

              trackInfo.append("\npan:[hidden]")
                  .append("\npansn:" + result.panSn)
                  .append("\npinBlock:[hidden]")
                  .append("\ntrack2:[hidden]")
                  .append("\ntrack3:[hidden]")
                  .append("\nicData:[hidden]")
                  .append("\nexpData:" + result.expData)
                  .append("\nksn:" + result.ksn)
                  .append("\nmac_ksn:" + result.macKsn)
                  .append("\nmag_ksn:" + result.magKsn)
                  .append("\npin_ksn:" + result.pinKsn);

              AppUtils.logDebug("Appended data to builder " + trackInfo.toString());

              // Published here, after the branch above. The PIN entry path reads
              // AppState.cardDetails later, in PinEntryTask's onPostExecute.
              AppState.cardDetails = cardDetails;


              break;
            // Card type 4 means the device asks for a chip card, so the user is told and the
            // activity ends.
            case 4:
              AppUtils.showToast(context, getString(R.string.insert_ic_card));
              AppUtils.logDebug("Need insert icacrd");

              finish();
              break;
            // Types 5 and 6 are only logged, and the screen stays open with no next step.
            case 5:
              AppUtils.logDebug("CommEnum.SWIPECARDTYPE.TIMEOVER");
              break;
            case 6:
              AppUtils.logVerbose("read error");
              break;
            // Type 0 is a cancelled read. The user is told and the activity ends.
            case 0:
              AppUtils.showToast(context, getString(R.string.transaction_cancelled));
              finish();
              break;
            default:
              break;
          }

        } else {

          // A null result comes from a failed status or an exception. The session is cancelled and
          // the device disconnected before finishing, so the next start begins from a fresh
          // connection.
          DeviceSdk.cancelComm();
          AppUtils.logDebug("Controler.CancelComm post");
          DeviceSdk.disconnect();
          AppUtils.logDebug("Controler.disconnectPos post");
          AppUtils.logDebug("Constants.ERROR_READ_ERROR");

          finish();
        }
      }
      super.onPostExecute(result);
    }
  }

  /**
   * Adds every pukTags record to the device's CAPK list in array order, then sets resumeStep to 4
   * and starts the swipe flow from this worker thread. Each result is logged but not checked, so
   * one failed record does not stop the rest.
   */
  public final class DownloadPukTask extends AsyncTask<Object, Object, Object> {

    @Override
    public final Object doInBackground(Object[] params) {
      try {
        AppUtils.logDebug("DownloadPuk ");
        for (int i = 0; i < pukTags.length; i++) {
          String pukInputs = pukTags[i];
          AppUtils.logDebug("Download PUK length(" + (i + 1) + "/" + pukTags.length + ")");
          AppUtils.logDebug("Download PUK  (" + i + ") : " + pukInputs);

          CommResult result = DeviceSdk.updateCapk(CapkAction.ADD, ByteUtils.hexToBytes(pukInputs));
          AppUtils.logDebug("Result (" + i + ") : " + result.toString());
          AppUtils.logDebug("Comm Result (" + i + ") : " + result.status.toString());
        }
        // resumeStep 4 marks setup as complete. In CheckKeysTask it falls to the default branch
        // and goes straight to the swipe.
        AppState.resumeStep = 4;
        startSwipeFlow();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      if (!isFinishing()) {
        super.onPostExecute(result);
      }
    }
  }

  /**
   * Works like EmvTagTask but runs after the CAPK list has been cleared. It writes the EMV params
   * again, records resumeStep 3 and continues to downloadPuk. Empty params stop the chain, and a
   * device refusal finishes the activity.
   */
  public final class EmvTagPukTask extends AsyncTask<Object, Object, Object> {

    @Override
    public final Object doInBackground(Object[] params) {
      try {
        String emvParams = AppState.emvAidParamsRespModel.getEmvParams();
        if (AppUtils.isNotEmpty(emvParams)) {
          boolean isEmvTagSuccess = DeviceSdk.setEmvParams(emvParams);
          AppUtils.logDebug("Emv : " + isEmvTagSuccess);
          if (isEmvTagSuccess) {
            AppUtils.saveCurrentDate(context, "EMV_TAG_PREF");
            AppState.resumeStep = 3;
            downloadPuk();
          } else {
            finish();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }
  }

  /**
   * Clears the device's CAPK list before EmvTagPukTask and DownloadPukTask add the records again.
   * Any status other than NOERROR ends the chain with no message.
   */
  public final void clearCpk() {
    if (DeviceSdk.isConnected()) {
      CommResult clearCpkResult = DeviceSdk.updateCapk(CapkAction.CLEAR, null);
      CommStatus result = clearCpkResult.status;
      if (result.equals(CommStatus.NOERROR)) {
        new EmvTagPukTask().execute();
      }
    } else {
      AppUtils.logDebug("BluetoothConnector called in clearcpk");
      new BluetoothConnector(context, 2);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }
  }

  /**
   * Runs downloadAidLoop on a worker thread. On success the loop itself calls clearCpk, so the
   * next step also starts on this thread.
   */
  public final class DownloadAidTask extends AsyncTask<Object, Object, Object> {

    @Override
    public final Object doInBackground(Object[] params) {
      try {
        downloadAidLoop();
      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }

    // Up to three attempts; an error while sending the AIDs uses one of them
    public final void downloadAidLoop() {
      restart:
      while (true) {
        // retryCount counts attempts. isDownloadSuccessful ends the loop at the top of the next
        // pass once clearCpk has been reached.
        int retryCount = 0;
        boolean isDownloadSuccessful = false;
        while (true) {
          // Trace: the passes run with retryCount 1, 2 and 3. At the top of the fourth pass 3 > 2
          // is true, so the loop returns and clearCpk is never called.
          if (retryCount > 2 || isDownloadSuccessful) {
            AppUtils.logDebug("------------------inside finally block-----------------------------");
            return;
          }
          retryCount++;
          try {
            AppUtils.logDebug("MAX_RETRY_ATTEMPTS 2");
            AppUtils.logDebug("retryCount in while loop " + retryCount);

            List<String> aids = AppState.emvAidParamsRespModel.getAids();
            // An empty or missing AID list uses up a pass too, so three empty reads end the loop
            // without moving on.
            if (!AppUtils.isNonEmptyList(aids)) {
              continue;
            }
            for (int i = 0; i < aids.size(); i++) {
              String aid = aids.get(i);
              AppUtils.logDebug("Aid value  (" + i + ") : " + aid);
              // Results are logged but not checked; only an exception counts as a failed attempt.
              CommResult result = DeviceSdk.updateAid(AidAction.ADD, ByteUtils.hexToBytes(aid));
              AppUtils.logDebug("Result (" + i + ") : " + result.toString());
              AppUtils.logDebug("Comm Result (" + i + ") : " + result.status.toString());
            }
          } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("------------------inside finally block-----------------------------");
            if (retryCount <= 2) {
              continue;
            }
            return;
          } catch (Throwable t) {
            AppUtils.logDebug("------------------inside finally block-----------------------------");
            if (retryCount <= 2) {
              downloadAidLoop();
            }
            throw t;
          }
          try {
            // resumeStep 2 tells CheckKeysTask to resume at clearCpk. clearCpk runs on this thread
            // and starts EmvTagPukTask itself.
            AppState.resumeStep = 2;
            AppUtils.saveCurrentDate(context, "DOWNLOAD_AID_PREF");
            AppUtils.logDebug("isDownloadSuccessful true");
            AppUtils.logDebug("AppState.aidCount " + AppState.aidCount);
            clearCpk();
            isDownloadSuccessful = true;
          } catch (Exception e) {
            isDownloadSuccessful = true;
            e.printStackTrace();
            AppUtils.logDebug("------------------inside finally block-----------------------------");
            return;
          } catch (Throwable t) {
            AppUtils.logDebug("------------------inside finally block-----------------------------");
            throw t;
          }
        }
      }
    }
  }


  /**
   * Parses the cached EMV_AID_PARAMS_RESPMODEL JSON into AppState.emvAidParamsRespModel, which
   * EmvTagTask, DownloadAidTask and EmvTagPukTask all read. With no JSON cached, Gson returns null
   * and the getEmvParams call throws into the caller's catch.
   */
  public final void setEmvTags() {
    if (DeviceSdk.isConnected()) {
      String emvAidRespModel = dbHelper.sharedPreferencesDao.getValue("EMV_AID_PARAMS_RESPMODEL");
      EmvAidParamsRespModel emvAidParamsRespModel = AppState.emvAidParamsRespModel = gson.fromJson(emvAidRespModel, EmvAidParamsRespModel.class);
      if (AppUtils.isNotEmpty(emvAidParamsRespModel.getEmvParams())) {
        new EmvTagTask().execute();
      } else {
        AppUtils.logDebug("emvVal is not valid");
      }
    } else {
      AppUtils.logDebug("BluetoothConnector Called in emvTag");
      new BluetoothConnector(context, 11);
      finish();
    }
  }


  /**
   * First write of the EMV params. On success it records resumeStep 1 and continues to
   * downloadAids; a refusal finishes the activity, and empty params stop the chain.
   */
  public final class EmvTagTask extends AsyncTask<Object, Object, Object> {
    @Override
    public final Object doInBackground(Object[] params) {
      try {
        String emvParams = AppState.emvAidParamsRespModel.getEmvParams();
        if (AppUtils.isNotEmpty(emvParams)) {

          boolean isEmvTagSuccess = DeviceSdk.setEmvParams(emvParams);
          AppUtils.logDebug("Emv : " + isEmvTagSuccess);
          if (isEmvTagSuccess) {
            AppUtils.saveCurrentDate(context, "EMV_TAG_PREF");
            AppState.resumeStep = 1;
            downloadAids();
          } else {
            finish();
          }

        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }
  }


  /**
   * An empty AID list starts nothing, so the chain stops before the CAPK steps.
   */
  public final void downloadAids() {
    if (DeviceSdk.isConnected()) {
      if (AppUtils.isNonEmptyList(AppState.emvAidParamsRespModel.getAids())) {
        new DownloadAidTask().execute();
      }
    } else {
      AppUtils.logDebug("connect pos called in downloadAid");
      new BluetoothConnector(context, 4);
      finish();
    }

  }

  /**
   * Starts DownloadPukTask once clearCpk and EmvTagPukTask have run; it is also called directly
   * when CheckKeysTask resumes at step 3.
   */
  public final void downloadPuk() {
    if (DeviceSdk.isConnected()) {
      new DownloadPukTask().execute();
    } else {
      AppUtils.logDebug("BluetoothConnector called in DownloadPukAct");
      new BluetoothConnector(context, 5);
      finish();
    }

  }

  /**
   * The device checks verifySignature against the challenge below. Success continues to
   * CheckKeysTask; failure shows an alert and the chain stops.
   */
  public final void verifyVendorSignature() {
    if (DeviceSdk.isConnected()) {
      // This hex must match the one in runVendorVerification, because the signature was made over
      // exactly these bytes.
      String challenge = "969b5b7084e1cc34a24add51cacd8e93bc23950235c5b908edfe88c398048c6c";
      byte[] challengeBytes = ByteUtils.hexToBytes(challenge);
      byte[] signResult = ByteUtils.hexToBytes(ByteUtils.bytesToHex(verifySignature));
      boolean isVerified = DeviceSdk.verifyVendor(challengeBytes, signResult);
      if (isVerified) {
        AppUtils.logDebug("Vendor verification successful!!");
        new CheckKeysTask().execute();
      } else {
        AppUtils.logDebug("Vendor verification failed!!");
        AppUtils.showAlert(this, "Vendor Verification Failed", true);
      }
    } else {
      AppUtils.logDebug("BluetoothConnector called from VendorVerify");
      new BluetoothConnector(context, 13);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }
  }

  /**
   * Builds a private key from authKey, signs the fixed challenge into verifySignature and passes
   * it to verifyVendorSignature. It runs on the UI thread from onResume, or on MposAuthKeyTask's
   * worker thread after a new key is saved. If the key text does not parse, the exception is only
   * logged and no later step starts.
   */
  public final void runVendorVerification() {
    try {
      AppUtils.logDebug("In vendorVerification method");

      PrivateKey rsaPrivateKey = CryptoUtils.getPrivateKey(authKey);
      String challenge = "969b5b7084e1cc34a24add51cacd8e93bc23950235c5b908edfe88c398048c6c";
      byte[] challengeBytes = ByteUtils.hexToBytes(challenge);
      verifySignature = CryptoUtils.sign(challengeBytes, rsaPrivateKey);

      AppUtils.logDebug("below msignData");
      verifyVendorSignature();
      AppUtils.logDebug("Below verifyVendorSignature()");
    } catch (Exception e) {
      AppUtils.logException(e);
      e.printStackTrace();
    }
  }

  /*--------------------to load main key in device------------------------*/
  public final void loadMainKey() {

    // Called from GetKeysTask's doInBackground, so it runs on a worker thread. That is why
    // failures reach the UI through runOnUiThread. Success continues to loadDukpt.
    if (DeviceSdk.isConnected()) {
      try {
        String tmk = AppState.keysResponseModel.getTmk();
        AppUtils.logDebug("TMK For Testing : [hidden]");
        AppUtils.logDebug("key :[hidden]");

        // The TMK hex is split at offsets 0, 16 and 32 into the encrypted key, the check data and
        // a third part. They go to loadMainKey as a double-length KEK at index 0. A null or short
        // TMK throws into the catch below, which shows the same alert.
        byte[] encryptData = ByteUtils.hexSubstringToBytes(tmk, 0,
            16, 0);
        byte[] checkData = ByteUtils.hexSubstringToBytes(tmk, 16,
            16, 0);
        byte[] tdKeyData = ByteUtils.hexSubstringToBytes(tmk, 32,
            6, 0);

        LoadKeyResult result = DeviceSdk.loadMainKey(KeyType.KEK, KeyIndex.INDEX0, KeyLength.DOUBLE, encryptData, checkData, tdKeyData);

        AppUtils.logDebug("result.loadResult :" + result.loaded);
        if (result.loaded) {
          loadDukpt();
        }
        else {
          runOnUiThread(new LoadMainKeyFailedRunnable(this));
          AppUtils.logDebug("load main key failed");
        }
      } catch (Exception e) {
        e.printStackTrace();
        runOnUiThread(new LoadMainKeyFailedRunnable(this));
      }
    } else {
      AppUtils.logDebug("BluetoothConnector Called in LoadMainKeyAct");
      new BluetoothConnector(context, 9);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }

  }

  /*--------------------to load dukpt keys in the device------------------------*/
  public final void loadDukpt() {
    // Starts LoadDukptTask, which reads AppState.keysResponseModel, so GetKeysTask must have
    // filled it first.
    if (DeviceSdk.isConnected())
      new LoadDukptTask().execute();
    else {
      AppUtils.logDebug("BluetoothConnector called in LoadDuptAct");
      new BluetoothConnector(context, 8);
      finish();
    }
  }

  /*---------------------fetching EMV params and AIDs from the server----------------*/
  public final void fetchEmvAidParams() {

    // KeyVerifyTask uses this when no EMV/AID JSON is cached yet; EmvAidParamsTask then caches it
    // and calls setEmvTags.
    if (DeviceSdk.isConnected()) {
      new EmvAidParamsTask().execute();
    } else {
      AppUtils.logDebug("connect pos called in downloadAid");
      new BluetoothConnector(context, 15);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }

  }


  /**
   * Loads the IPEK and its KSN from AppState.keysResponseModel into the device at index 0 and
   * marks this device's keys as loaded in mpos_keys_table. It then returns a KeyVerReqModel with
   * the IPEK and the KCV from the device for KeyVerifyTask. On any failure it shows an alert and
   * returns null, so no verification starts.
   */
  public final class LoadDukptTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
      KeyVerReqModel keyVerReqModel = new KeyVerReqModel();
      String ipek;
      try {
        AppUtils.logDebug("loadDukpt");
        ipek = AppState.keysResponseModel.getIpek();
        String ksn = AppState.keysResponseModel.getIpekKsn();
        byte[] encryptData = ByteUtils.hexToBytes(ipek);
        byte[] ksnData = ByteUtils.hexToBytes(ksn);
        AppUtils.logDebug("ipek :[hidden]");
        AppUtils.logDebug("ksn :" + ksn);
        LoadDukptResult loadResult = DeviceSdk.loadDukpt((byte) 4, KeyIndex.INDEX0, encryptData, ksnData);
        boolean ipekLoaded = loadResult.loaded;
        if (!ipekLoaded) {
          runOnUiThread(
              () -> {
                AppUtils.showAlert(VendorVerifyActivity.this, "Load Dukpt  Failed", true);

              });

          AppUtils.logDebug("Calling finish at LoadDukptTask ");
          return null;
        } else {
          AppUtils.logDebug("ipekLoaded " + ipekLoaded);
        }
        // The IPEK is in the device, so mark the keys of this device as loaded in the db
        AppUtils.logDebug("mpos_serialNumber " + mposSerialNumber);
        AppUtils.logDebug("setKeysLoaded method called");
        // findKeyId returns -1 when no row has this serial number. Then a new row with the serial
        // is inserted; otherwise only keys_loaded is updated. keys_loaded is always "true" here,
        // since a failed load returned earlier, and CheckKeysTask reads it back with
        // Boolean.parseBoolean.
        dbHelper.openWritableDatabase();
        // Rows are keyed by the serial number from the intent, while the request below uses the
        // serial the device reported in CheckKeysTask.
        if (AppUtils.isNotEmpty(mposSerialNumber)) {
          try {
            ContentValues values = new ContentValues();
            values.put("keys_loaded", String.valueOf(ipekLoaded));
            if (dbHelper.mposKeysDao.findKeyId(mposSerialNumber) == -1) {
              values.put("mpos_serial_number", mposSerialNumber);
              dbHelper.database.insert("mpos_keys_table", null, values);
            } else {
              dbHelper.database.update("mpos_keys_table", values, "mpos_serial_number = ?", new String[]{mposSerialNumber});
            }
          } catch (Exception e) {
            // A database error is only logged; the verification request is still built and sent.
            AppUtils.logException(e);
          }
        }
        dbHelper.close();

        byte[] kcv = loadResult.kcv;
        String ipekKcv = ByteUtils.bytesToHex(kcv);
        keyVerReqModel.setIpek(ipek);
        keyVerReqModel.setIpekKcv(ipekKcv);
        keyVerReqModel.setMposSerialNumber(AppState.deviceSerialNumber);

      } catch (Exception e) {
        e.printStackTrace();
        runOnUiThread(() -> AppUtils.showAlert(VendorVerifyActivity.this, "Load Dukpt  Failed", true));
        return null;
      }
      return keyVerReqModel;
    }

    @Override
    public final void onPostExecute(Object result) {
      KeyVerReqModel keyVerReqModel = (KeyVerReqModel) result;
      if (keyVerReqModel != null) {
        new KeyVerifyTask().execute(keyVerReqModel);
      }
      super.onPostExecute(keyVerReqModel);
    }
  }

  /**
   * Posts the IPEK and KCV to the key verification URL and records the outcome as VERIFY_IPEK
   * "true" or "false". CheckKeysTask needs "true" before it will skip GetKeysTask.
   */
  public final class KeyVerifyTask extends AsyncTask<KeyVerReqModel, Object, Object> {
    public GeneralResponse generalResponse;

    @Override
    public final void onPreExecute() {
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(KeyVerReqModel[] params) {
      try {

        KeyVerReqModel keyVerReqModel = params[0];
        String requestJson = gson.toJson(keyVerReqModel);

        String url = EldeVexUtils.getKeyVerUrl();
        // With an empty URL or JSON nothing is posted and errorMsg stays empty, so the flow goes
        // on to the EMV steps without a verification result.
        if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(requestJson)) {
          InputStream httpResponse = HttpApiClient.postForStream(url, requestJson, VendorVerifyActivity.this, imei, superMerchantId, merchantUserId);

          if (httpResponse != null) {
            generalResponse = (GeneralResponse) AppUtils.parseResponse(httpResponse, GeneralResponse.class, VendorVerifyActivity.this);
            if (generalResponse != null) {
              AppUtils.logDebug(generalResponse.toString());
              if (generalResponse.isStatus()) {
                dbHelper.sharedPreferencesDao.putValue("VERIFY_IPEK", "true");
              } else {
                dbHelper.sharedPreferencesDao.putValue("VERIFY_IPEK", "false");
                AppState.errorMsg = generalResponse.getMessage();
              }
            } else {
              AppState.errorMsg = getString(R.string.server_error);
            }
          } else {
            AppState.errorMsg = getString(R.string.server_error);
          }
        }

        // The flow continues only when errorMsg is empty. A cached EMV/AID JSON goes straight to
        // setEmvTags; otherwise fetchEmvAidParams fetches it first. Both are called on this worker
        // thread and start their own tasks.
        if (AppState.errorMsg.isEmpty()) {
          AppUtils.logDebug("error message in verify/keys task " + AppState.errorMsg + " " + AppState.errorMsg.length());
          String emvAidParamsJson = dbHelper.sharedPreferencesDao.getValue("EMV_AID_PARAMS_RESPMODEL");
          AppUtils.logDebug("emvAidParamsJson " + emvAidParamsJson);

          if (emvAidParamsJson != null && !emvAidParamsJson.isEmpty()) {
            AppUtils.logDebug("AppState.emvAidParamsRespModel != null so setEmvTags called");
            setEmvTags();
          } else {
            AppUtils.logDebug("AppState.emvAidParamsRespModel == null so fetchEmvAidParams called");
            fetchEmvAidParams();
          }
          // The KEYS_VERIFY date is saved once the EMV step has been started, not after that step
          // completes.
          AppUtils.saveCurrentDate(context, "KEYS_VERIFY");
        }

      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      // Clears the response reference and shows any error that doInBackground left in
      // AppState.errorMsg.
      generalResponse = null;
      showPendingDialog();
      super.onPostExecute(result);
    }
  }


  /**
   * Fetches the EMV params and AIDs for merchantId and caches them as EMV_AID_PARAMS_RESPMODEL
   * JSON, then hands over to setEmvTags.
   */
  public final class EmvAidParamsTask extends AsyncTask {
    public EmvAidParamsResponse emvAidResponse;

    @Override
    public final void onPreExecute() {
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
      try {
        MicroAtmManufacturerReqModel microAtmManufacturerReqModel = new MicroAtmManufacturerReqModel();
        microAtmManufacturerReqModel.setMerchantId(merchantId);
        String jsonString = gson.toJson(microAtmManufacturerReqModel);
        String url = EldeVexUtils.getMicroAtmEmvAidUrl();
        if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(jsonString)) {
          InputStream httpResponse = HttpApiClient.postForStream(url, jsonString, VendorVerifyActivity.this, imei, superMerchantId, merchantUserId);
          if (httpResponse != null) {
            boolean isGzip = AppUtils.isGzip(VendorVerifyActivity.this);
            AppUtils.logDebug("isGzip : " + isGzip);
            emvAidResponse = (EmvAidParamsResponse) AppUtils.parseResponse(httpResponse, EmvAidParamsResponse.class, VendorVerifyActivity.this);
            if (emvAidResponse != null) {
              AppUtils.logDebug(emvAidResponse.toString());

              if (emvAidResponse.isStatus()) {
                EmvAidParamsRespModel emvAidParamsRespModel = emvAidResponse.getData();
                if (emvAidParamsRespModel != null) {
                  dbHelper.sharedPreferencesDao.putValue("EMV_AID_PARAMS_RESPMODEL", gson.toJson(emvAidParamsRespModel));

                }
              } else {
                AppState.errorMsg = emvAidResponse.getMessage();
              }
            } else {
              AppState.errorMsg = getString(R.string.server_error);

            }
          } else {
            AppState.errorMsg = getString(R.string.server_error);
          }
        }
        // setEmvTags runs even after a failed request and uses whatever JSON is cached. With none
        // cached, its exception lands in the catch below, which keeps an earlier server message if
        // one is set.
        setEmvTags();
      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      // Any server message or exception text stored above is shown here. The task starts nothing
      // further itself, because setEmvTags has already been called.
      showPendingDialog();
      emvAidResponse = null;
      super.onPostExecute(result);
    }
  }

  /**
   * Decides whether the device needs fresh keys or can resume setup. It uses the serial number the
   * device reports and the local mpos_keys_table data for that serial.
   */
  public final class CheckKeysTask extends AsyncTask {
    public KeysReqModel keysRequest = new KeysReqModel();

    @Override
    public final Object doInBackground(Object[] params) {
      MposKeysData mposKeysData = null;
      try {
        if (DeviceSdk.isConnected()) {
          String serialNumber = DeviceSdk.readDeviceInfo().serialNumber;
          // Published in AppState.deviceSerialNumber for the KeyVerReqModel built in
          // LoadDukptTask. keysRequest keeps it so onPostExecute can pass it to GetKeysTask.
          AppState.deviceSerialNumber = serialNumber;
          keysRequest.setMposSerialNumber(serialNumber);
          AppUtils.logDebug("serialNumber " + serialNumber);
          mposKeysData = dbHelper.mposKeysDao.getMposKeysData(serialNumber);
          AppUtils.logDebug("mposKeysData " + mposKeysData);


        } else {
          AppUtils.logDebug("BluetoothConnector called in DownloadPukAct");
          new BluetoothConnector(context, 6);
          AppUtils.logDebug("calling register receiver in getkeys");
          AppUtils.showToast(context, "Device not connected");

        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Null when the device is disconnected, when an exception occurs, or when getMposKeysData
      // returns null; onPostExecute then starts nothing.
      return mposKeysData;
    }

    @Override
    public final void onPostExecute(Object result) {
      MposKeysData mposKeysData = (MposKeysData) result;
      if (mposKeysData != null) {

        String keysLoadedDate = mposKeysData.getLoadedDate();
        AppUtils.logDebug("mposKeysData.getLoadedDate() " + mposKeysData.getLoadedDate());
        // When isKeysDateValid rejects the stored load date, GetKeysTask runs whatever the other
        // flags say.
        if (!AppUtils.isKeysDateValid(context, keysLoadedDate)) {
          AppUtils.logDebug("GetKeys API Calling");
          new GetKeysTask().execute(keysRequest);
        } else {
          boolean keyLoadSuccess = Boolean.parseBoolean(mposKeysData.getLoaded());
          boolean ipekSuccessCheck = Boolean.parseBoolean(dbHelper.sharedPreferencesDao.getValue("VERIFY_IPEK"));
          AppUtils.logDebug("keyLoadSuccess " + keyLoadSuccess);
          AppUtils.logDebug("mposKeysData.getResponseKeys() != null " + (mposKeysData.getResponseKeys() != null));
          // Skipping the key download needs stored response keys, keys_loaded "true" and
          // VERIFY_IPEK "true". Anything else, such as a failed verification that stored "false",
          // fetches and loads keys again.
          if (mposKeysData.getResponseKeys() != null && keyLoadSuccess && ipekSuccessCheck) {
            // resume from the step that is still pending
            switch (AppState.resumeStep) {
              // Trace: with resumeStep 2, clearCpk runs; its EmvTagPukTask sets 3 and calls
              // downloadPuk, which sets 4 and starts the swipe. Any value other than 1 to 3 goes
              // straight to the swipe.
              case 1:
                downloadAids();
                break;
              case 2:
                clearCpk();
                break;
              case 3:
                downloadPuk();
                break;
              default:
                startSwipeFlow();
                break;
            }
          } else {
            AppUtils.logDebug("GetKeys API Calling because of load and ipek values");
            new GetKeysTask().execute(keysRequest);
          }
        }

      }
      super.onPostExecute(result);
    }
  }

  /**
   * Fetches the key set for the serial in keysRequest and publishes it in
   * AppState.keysResponseModel and KEYRESPONSE_MODEL. It stores the IPEK with its load date in
   * mpos_keys_table, then calls loadMainKey on this worker thread.
   */
  public final class GetKeysTask extends AsyncTask {
    public KeysResponse keysResponse;
    public KeysResponseModel keysResponseModel;


    @Override
    public final void onPreExecute() {
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
      try {
        System.gc();
        // params[0] must be a KeysReqModel; CheckKeysTask passes its keysRequest, which carries
        // the device serial.
        KeysReqModel keysRequest = (KeysReqModel) params[0];
        String url = EldeVexUtils.getKeysUrl();
        String requestJson = gson.toJson(keysRequest);

        if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(requestJson)) {
          InputStream httpResponse = HttpApiClient.postForStream(url, requestJson, VendorVerifyActivity.this, imei, superMerchantId, merchantUserId);
          AppUtils.logDebug("before null check httpResponse != null");
          if (httpResponse != null) {
            boolean isGzip = AppUtils.isGzip(VendorVerifyActivity.this);
            AppUtils.logDebug("isGzip : " + isGzip);

            keysResponse = (KeysResponse) AppUtils.parseResponse(httpResponse, KeysResponse.class, VendorVerifyActivity.this);
            if (keysResponse != null) {
              AppUtils.logDebug(keysResponse.toString());
              if (keysResponse.isStatus()) {
                keysResponseModel = keysResponse.getData();
                if (keysResponseModel != null) {
                  AppState.keysResponseModel = keysResponseModel;
                  dbHelper.sharedPreferencesDao.putValue("KEYRESPONSE_MODEL", gson.toJson(keysResponseModel));
                  AppUtils.logDebug("TEST LOG - keys response = [hidden]");

                }
              } else {
                AppState.errorMsg = keysResponse.getMessage();
              }
            } else {
              AppState.errorMsg = getString(R.string.server_error);

            }
          } else {
            AppState.errorMsg = getString(R.string.server_error);

          }
        }
        AppUtils.logDebug("Error in AppState.errorMsg " + AppState.errorMsg.length());

        // The flow continues only with no error and a parsed key model. A false status leaves the
        // server message in errorMsg for showPendingDialog.
        if (AppState.errorMsg.isEmpty()) {
          AppUtils.logDebug("There is no error");
          if (keysResponseModel != null) {
            // The date is saved under KEYS_RESPONSE and read straight back, so the row stores
            // exactly the value held in preferences.
            AppUtils.saveCurrentDate(context, "KEYS_RESPONSE");
            String keysLoadedDate = dbHelper.sharedPreferencesDao.getValue("KEYS_RESPONSE");
            AppUtils.logDebug("date stored in database " + keysLoadedDate);

            if (AppUtils.isNotEmpty(keysResponseModel.getIpek()) && AppUtils.isNotEmpty(mposSerialNumber) && AppUtils.isNotEmpty(keysLoadedDate)) {
              // store the keys of this device with the date they were loaded
              String ipek = keysResponseModel.getIpek();
              dbHelper.openWritableDatabase();
              try {
                // The insert or update runs in one transaction. setTransactionSuccessful is
                // reached only if no exception was thrown, so endTransaction in finally commits on
                // success and rolls back otherwise. The database is closed either way.
                dbHelper.database.beginTransaction();
                if (AppUtils.isNotEmpty(mposSerialNumber)) {
                  AppUtils.logDebug("serialNumber " + mposSerialNumber + " responseKeys [hidden] keysLoadedDate " + keysLoadedDate);
                  ContentValues values = new ContentValues();
                  if (dbHelper.mposKeysDao.findKeyId(mposSerialNumber) == -1) {
                    AppUtils.logDebug("Create case");
                    values.put("mpos_serial_number", mposSerialNumber);
                    values.put("api_keys", ipek);
                    values.put("keys_loaded_date", keysLoadedDate);
                    AppUtils.logDebug("before insert");
                    dbHelper.database.insert("mpos_keys_table", null, values);
                    AppUtils.logDebug("After insert");
                  } else {
                    AppUtils.logDebug("into else method of setMposKeys");
                    values.put("api_keys", ipek);
                    values.put("keys_loaded_date", keysLoadedDate);
                    dbHelper.database.update("mpos_keys_table", values, "mpos_serial_number = ?", new String[]{mposSerialNumber});
                  }
                  AppUtils.logDebug("database.setTransactionSuccessful");
                  dbHelper.database.setTransactionSuccessful();
                }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                dbHelper.database.endTransaction();
                dbHelper.close();
              }
            } else
              AppUtils.logDebug("Values passing to the database are null");
            // loadMainKey runs whenever the model was parsed, even if the row was not written.
            loadMainKey();
          } else {
            AppUtils.logDebug("Key Response model is null");
          }
        }

      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return keysResponseModel;
    }

    @Override
    public final void onPostExecute(Object result) {
      KeysResponseModel keysResponseModel = (KeysResponseModel) result;
      keysResponse = null;
      AppUtils.logDebug("onPostExecute of KeysTask");
      showPendingDialog();
      super.onPostExecute(keysResponseModel);
    }
  }

  /**
   * Posts a KekVerificationRequestModel. On a true status it stores LOAD_KEK "TRUE" and returns
   * the server message; any other outcome puts the message into errorMsg and returns null.
   */
  public final class KekVerifyTask extends AsyncTask {

    @Override
    public final void onPreExecute() {
      AppState.errorMsg = "";
    }

    @Override
    @SuppressLint("WrongThread")
    public final Object doInBackground(Object[] params) {
      try {
        AppUtils.logDebug("doInBackground of KekVerfTask");
        KekVerificationRequestModel kekRequest = (KekVerificationRequestModel) params[0];
        String url = EldeVexUtils.getKekVerfUrl();
        String requestJson = gson.toJson(kekRequest);
        if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(requestJson)) {
          InputStream httpResponse = HttpApiClient.postForStream(url, requestJson, VendorVerifyActivity.this, imei, superMerchantId, merchantUserId);
          String message;
          if (httpResponse != null) {
            boolean isGzip = AppUtils.isGzip(VendorVerifyActivity.this);
            AppUtils.logDebug("isGzip : " + isGzip);
            // Read with readResponse and the gzip flag, unlike the other tasks, which use
            // parseResponse.
            GeneralResponse generalResponse = (GeneralResponse) AppUtils.readResponse(httpResponse, GeneralResponse.class, isGzip);
            if (generalResponse != null) {
              AppUtils.logDebug(generalResponse.toString());
              if (generalResponse.isStatus()) {
                dbHelper.sharedPreferencesDao.putValue("LOAD_KEK", "TRUE");
                return generalResponse.getMessage();
              }
              message = generalResponse.getMessage();
            } else {
              message = getString(R.string.server_error);
            }
          } else {
            message = getString(R.string.server_error);
          }
          AppState.errorMsg = message;
        }
      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      String message = (String) result;
      // CheckKeysTask starts only when no error dialog was shown and the returned message is not
      // empty, so a success with an empty message stops here.
      if (showPendingDialog() && AppUtils.isNotEmpty(message)) {
        new CheckKeysTask().execute();
      }
      super.onPostExecute(message);
    }
  }

  /**
   * Only type -1 stops here, after all setup steps are done and before any card is read.
   */
  public final void startSwipeFlow() {
    if (type != -1) {
      startSwipeTask();
    } else {
      AppUtils.logDebug("Type is -1");
    }
  }

  public final void startSwipeTask() {
    if (DeviceSdk.isConnected()) {
      new SwipeBalanceTask().execute();
    } else {
      AppUtils.logDebug("BluetoothConnector called from SwipeCardAct");
      new BluetoothConnector(context, 1);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }
  }




  /**
   * Requests the auth key for keyRequest, unscrambles it and stores it with saveDecodedAuthKey,
   * then runs runVendorVerification on this worker thread.
   */
  public final class MposAuthKeyTask extends AsyncTask {
    public GetKeyGenResponse keyGenResponse;

    @Override
    public final void onPreExecute() {
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
      String result = null;
      try {
        GetKeyRequestModel getKeyRequestModel = (GetKeyRequestModel) params[0];
        String url = EldeVexUtils.getMposAuthkeyUrl();
        String requestJson = gson.toJson(getKeyRequestModel);

        if (AppUtils.isNotEmpty(url) && AppUtils.isNotEmpty(requestJson)) {
          InputStream httpResponse = HttpApiClient.postForStream(url, requestJson, VendorVerifyActivity.this, imei, superMerchantId, merchantUserId);
          AppUtils.logDebug("HttpResponse : " + httpResponse);
          if (httpResponse != null) {
            keyGenResponse = (GetKeyGenResponse) AppUtils.parseResponse(httpResponse, GetKeyGenResponse.class, VendorVerifyActivity.this);
            AppUtils.logDebug("General Response : " + keyGenResponse);

            if (keyGenResponse != null) {
              if (keyGenResponse.isStatus()) {
                AppUtils.logDebug("getKeyGenResponse.data : " + keyGenResponse.getData());
                if (keyGenResponse.getData() != null) {
                  result = keyGenResponse.getData().getKey();

                } else
                  AppState.errorMsg = getString(R.string.server_error);
              } else {
                AppState.errorMsg = keyGenResponse.getMessage();
              }
            } else
              AppState.errorMsg = getString(R.string.server_error);

          } else {
            AppState.errorMsg = getString(R.string.server_error);
          }
        }

        // The flow continues only with no error and a non-empty key.
        if (AppState.errorMsg.isEmpty()) {
          if(AppUtils.isNotEmpty(result)) {
            try {
              AppUtils.logDebug("General Response message : [hidden]");

              StringBuilder stringBuilder = new StringBuilder();
              AppUtils.logDebug("result.length() : " + result.length());
              // swap each pair of characters before base64 decoding
              for (int i = 0; i < result.length(); i += 2) {
                // For example, "AbCd" becomes "bAdC". With an odd length, charAt(i + 1) throws on
                // the last pass, and the outer catch stores that as errorMsg.
                char firstChar = result.charAt(i);
                char secondChar = result.charAt(i + 1);
                stringBuilder.append("" + secondChar + firstChar);
              }
              AppUtils.logDebug("stringBuilder after two consecutive characters : [hidden]");
              AppUtils.logDebug("string length : " + stringBuilder.length());

              saveDecodedAuthKey(stringBuilder.toString());


            } catch (IOException e) {
              AppUtils.logDebug("Task MT catch");
              // An IOException from saving is rethrown unchecked and ends in the outer catch, so
              // runVendorVerification is not reached.
              throw new RuntimeException(e);
            }
            // Signs with the authKey that saveDecodedAuthKey has just reloaded from storage.
            runVendorVerification();
          }
        }

      } catch (Exception e) {
        AppUtils.logError(String.valueOf(e));
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      String keyGenRespMessage = (String) result;
      keyGenResponse = null;
      // doInBackground always returns null, so this only clears the response and shows any pending
      // error.
      showPendingDialog();
      super.onPostExecute(keyGenRespMessage);
    }
  }

  /**
   * Base64-decodes the swapped key into authKey.cer in the app's files directory and reads the
   * file back as text with CryptoUtils.readToString. That text is stored as mposAuthKey, so later
   * resumes skip the key request. authKey is then reloaded from storage, and the file is deleted
   * once read.
   */
  public final void saveDecodedAuthKey(String fileBase64) throws IOException {
    AppUtils.logDebug("in decodeBase64BinaryToFile method!!");
    AppUtils.logDebug("fileBase64 : [hidden]");
    byte[] data = Base64Utils.decode(fileBase64);
    AppUtils.logDebug("data : " + data);
    File file = new File(context.getFilesDir(), "authKey.cer");
    OutputStream stream = new FileOutputStream(file);
    stream.write(data);

    AppUtils.logDebug("stream : " + stream);
    stream.close();
    InputStream inputStream = new FileInputStream(file);

    String fileReadToString = CryptoUtils.readToString(inputStream);
    inputStream.close();
    AppUtils.logDebug("fileReadToString : [hidden]");

    dbHelper.sharedPreferencesDao.putValue("mposAuthKey",fileReadToString);

    authKey = dbHelper.sharedPreferencesDao.getValue("mposAuthKey");

    AppUtils.logDebug("authKey : [hidden]");

    if (file.exists()) {
      boolean isDeleted = file.delete();
      AppUtils.logDebug("file deleted : " + isDeleted);
    }
    AppUtils.logDebug("end of decodeBase64BinaryToFile!!");

  }

  // Shows the pending error message; returns true when there was none to show
  public final boolean showPendingDialog() {
    try {
      // A finishing activity counts as nothing to show, so callers see true.
      if (isFinishing()) {
        return true;
      }
      // true means there was no message. The callers SwipeBalanceTask and KekVerifyTask continue
      // only on true.
      if (AppState.errorMsg == null || AppState.errorMsg.length() <= 0) {
        return true;
      }
      errorDialog = new MessageDialog(this, AppState.errorMsg, true);
      errorDialog.setTitle(getString(R.string.error_title));
      errorDialog.setCancelable(false);
      // Cleared before showing, so a later showPendingDialog call does not show the same message
      // again.
      AppState.errorMsg = "";
    } catch (Exception e) {
      AppUtils.logError(e.toString());
      // An exception while building the dialog also returns true, so the caller continues as if
      // there were no error.
      return true;
    }
    try {
      errorDialog.show();
    } catch (Exception e) {
      AppUtils.logError(e.toString());
    }
    return false;
  }

  /**
   * Builds the transaction parameters on a worker thread and publishes them as
   * AppState.transactionParams. onPostExecute starts ReadCardTask only if no error was recorded.
   */
  public final class SwipeBalanceTask extends AsyncTask {

    @Override
    public final void onPreExecute() {
      AppUtils.logDebug("Pre execute");
      AppState.errorMsg = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
      AppUtils.logDebug("doInBackground");
      try {
        transactionParams.setPinInput(true);
        if (type == 2 || type == 3) {
          // Converts to minor units with rounding, because the double product may fall just below
          // the whole number: "0.29" gives 28.999999999999996, which rounds to 29. An empty or
          // non-numeric amount throws here and the catch records it.
          long amt = Math.round(Double.parseDouble(amount) * 100);
          transactionParams.setAmount(amt);
          // The text shows minor units, so "12.50" displays as "Amount : 1250".
          transactionParams.setAmountText("Amount : " + amt);
          transactionParams.setFunction(TransactionFunction.FUNC_SALE);
          transactionParams.setDisplayText("");
        } else {

          transactionParams.setFunction(TransactionFunction.FUNC_BALANCE);
          transactionParams.setDisplayText("Get card number");
          transactionParams.setAmount(0L);
        }

        // 0x1e is 30 and 0x06 is 6, the same timeout and PIN length that PinEntryTask passes to
        // inputPin.
        transactionParams.setTimeout((byte) 0x1e);
        transactionParams.setPinMaxLength((byte) 0x06);
        transactionParams.setKeyIndex((byte) 0x01);
        transactionParams.setEncryptMode((byte) 0x01);
        transactionParams.setDisplayText("");
        // Type 2 sends 0x01, type 4 sends 0x31, and every other type, including 3, sends 0x00.
        if (type == 2) {
          transactionParams.setTransactionType((byte) 0x01);
          AppUtils.logDebug("CW 9c tag: 0x01");
        } else if (type == 4) {
          transactionParams.setTransactionType((byte) 0x31);
          AppUtils.logDebug("BI 9c tag: 0x31");
        } else {
          transactionParams.setTransactionType((byte) 0x00);
          AppUtils.logDebug("Other 9c tag: 0x00");
        }
        List<IccTag> tags = new ArrayList<>();
        tags.add(IccTag.TAG_01);
        tags.add(IccTag.TAG_02);
        tags.add(IccTag.TAG_03);
        tags.add(IccTag.TAG_04);
        tags.add(IccTag.TAG_05);
        tags.add(IccTag.TAG_06);
        tags.add(IccTag.TAG_07);
        tags.add(IccTag.TAG_08);
        tags.add(IccTag.TAG_09);
        tags.add(IccTag.TAG_10);
        tags.add(IccTag.TAG_11);
        tags.add(IccTag.TAG_12);
        tags.add(IccTag.TAG_13);
        tags.add(IccTag.TAG_14);
        tags.add(IccTag.TAG_15);
        tags.add(IccTag.TAG_16);
        tags.add(IccTag.TAG_17);
        tags.add(IccTag.TAG_18);
        tags.add(IccTag.TAG_19);
        tags.add(IccTag.TAG_20);
        tags.add(IccTag.TAG_21);
        tags.add(IccTag.TAG_22);
        tags.add(IccTag.TAG_23);
        transactionParams.setTags(tags);

        AppUtils.logDebug("param.setTags(tags) tags have been set");

        // ReadCardTask reads this static field rather than the activity's field, so it must be set
        // before startReadCardTask runs.
        AppState.transactionParams = transactionParams;
      } catch (Exception e) {
        if (!AppUtils.isNotEmpty(AppState.errorMsg))
          AppState.errorMsg = e.toString();
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      // The card read starts only when showPendingDialog found no error, so a bad amount stops the
      // flow with a dialog.
      if (showPendingDialog()) {
        startReadCardTask();

      }
      super.onPostExecute(result);
    }
  }

  /**
   * Starts ReadCardTask once SwipeBalanceTask has published the transaction parameters.
   */
  public final void startReadCardTask() {
    if (DeviceSdk.isConnected()) {
      AppUtils.logDebug("Called from startReadCardTask");
      new ReadCardTask().execute();
    } else {
      AppUtils.logDebug("BluetoothConnector called from ReadCardAct");
      new BluetoothConnector(context, 12);
      AppUtils.showToast(context, "Device not connected");
      finish();
    }
  }

  /**
   * Forwards the caller's extras plus the two KSNs to PostDataActivity.
   * FLAG_ACTIVITY_FORWARD_RESULT sends PostDataActivity's result back to whoever started this
   * activity. The serial number sent is AppState.mposSerialNumber, not the intent extra.
   */
  public final void startPostDataActivity(String pinKsn, String magKsn) {
    Intent intent = new Intent(context, PostDataActivity.class);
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
    intent.putExtra("PIN_KSN",pinKsn);
    intent.putExtra("MAG_KSN",magKsn);
    intent.putExtra("MPOS_SERIAL_NUMBER",AppState.mposSerialNumber);
    startActivity(intent);
    // Finishing here means back from PostDataActivity does not return to this screen and restart
    // the chain in onResume.
    finish();
  }
}
