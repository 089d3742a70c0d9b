package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.eldevex.microatmsdk.R;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import api.ActionDialog;
import api.DatabaseManager;
import api.HashUtils;
import api.MessageDialog;
import encoding.Base64Utils;

/**
 * Helpers shared by the screens: logging, toasts and dialogs, response parsing, dates, amounts and
 * device details.
 */
public final class AppUtils {

    public static final String TAG = "MicroAtmSdk";
    /** Day-first date pattern of the stored key dates and of the history requests. */
    public static final String DATE_PATTERN = "dd-MM-yyyy";

    public static Gson gson = new Gson();
    public static MessageDialog progressDialog;

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logVerbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isNonEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Shows a short toast; callers on background threads are moved to the main thread. */
    public static void showToast(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** With returnToHost, the dialog's OK hands the message back to the host (handleMessage). */
    public static void showAlert(Activity activity, String message, boolean returnToHost) {
        MessageDialog dialog = new MessageDialog(activity, message, returnToHost);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showMessageDialog(Activity activity, String message, boolean proceedOnClick, boolean finishActivity) {
        ActionDialog dialog = new ActionDialog(activity, message, proceedOnClick, finishActivity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showProgressDialog(Context context) {
        progressDialog = new MessageDialog((Activity) context, context.getString(R.string.please_wait), false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** A screen starts with no progress dialog of another screen to dismiss. */
    public static void init(Context context) {
        if (progressDialog != null && progressDialog.getContext() != context) {
            progressDialog = null;
        }
    }

    /** Returns the error to the host: TRANS_STATUS false with the message, then finishes. */
    public static void handleMessage(Activity activity, String message) {
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", false);
        intent.putExtra("MESSAGE", message);
        intent.putExtra("TXN_ID", activity.getIntent().getStringExtra("TXN_ID"));
        activity.setResult(isNotEmpty(message) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    /** HttpApiClient asks for no compressed encoding, so bodies arrive as plain JSON. */
    public static boolean isGzip(Context context) {
        return false;
    }

    public static Object parseResponse(InputStream stream, Class clazz, Context context) {
        return readResponse(stream, clazz, isGzip(context));
    }

    /** Parses the JSON body into clazz; null when it can't be read. */
    public static Object readResponse(InputStream stream, Class clazz, boolean gzip) {
        try (Reader reader = new InputStreamReader(gzip ? new GZIPInputStream(stream) : stream, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, clazz);
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A range is valid when both dates parse and the to-date is not before the from-date. */
    public static boolean isValidDateRange(String fromDate, String toDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
            return !format.parse(toDate).before(format.parse(fromDate));
        } catch (ParseException e) {
            logException(e);
            return false;
        }
    }

    public static void saveCurrentDate(Context context, String key) {
        new DatabaseManager(context).sharedPreferencesDao.putValue(key, formatDate(new Date(), DATE_PATTERN));
    }

    /** Keys loaded today are still valid; any earlier date asks for new keys. */
    public static boolean isKeysDateValid(Context context, String keysLoadedDate) {
        return isNotEmpty(keysLoadedDate) && keysLoadedDate.equals(formatDate(new Date(), DATE_PATTERN));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            logException(e);
            return "";
        }
    }

    public static String getSdkVersion(Context context) {
        return context.getString(R.string.sdk_version);
    }

    public static String getDeviceMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifiManager == null ? null : wifiManager.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The same password always gives the same text, so a stored one can be compared later. */
    public static String encodePassword(String password) {
        return Base64Utils.encode(HashUtils.hash(password.getBytes(StandardCharsets.UTF_8)));
    }
}
