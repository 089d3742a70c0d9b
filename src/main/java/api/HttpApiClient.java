/*
 * Sends each API call as its own HttpURLConnection and returns either a parsed object or the raw
 * response stream. Every method first installs the process-wide TLS socket factory, then opens the
 * connection and adds headers: the session id from shared preferences, the merchant's token from
 * loginTokenDao, the timestamp, and the SDK and app identifiers. A non-empty payload is
 * AES-encrypted under a per-request key, and that key is sent wrapped in the eskey header.
 * fetchStream and postWithToken write the renewed token and the JSESSIONID cookie back to storage,
 * so the next call sends the new session. postWithToken also upserts the token row with an expiry.
 */
package api;

import android.content.ContentValues;
import android.content.Context;

import com.eldevex.microatmsdk.data.LoginTokenData;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import encoding.Base64Utils;
import com.eldevex.microatmsdk.R;
import util.AppUtils;

/**
 * Static helpers that send one request each, with the same set of device, session and SDK headers.
 * A 200 response is the only success. Any other status sets AppState.errorMessage and returns null,
 * and any exception is rethrown as ApiException.
 */
public final class HttpApiClient {
    public static Gson gson = new Gson();

    /**
     * Posts data encrypted under a fresh AES key, with that key wrapped by the certificate in the
     * eskey header. On 200 it returns the body parsed into clazz. On any other status it returns
     * null after setting AppState.errorMessage, so callers must check for null.
     */
    public static Object postForObject(String restAPIPath, String data, Context context, Class clazz, String imei, String superMerchantId, String merchantId) throws ApiException {
        // Stays empty on every path; each ApiException thrown below receives it as its description
        // argument.
        String apiErrorDescription = "";
        try {
            AppUtils.logDebug("restAPIPath at request headers : " + restAPIPath);
            AppUtils.logInfo(restAPIPath);
            // Only the size of the plaintext is logged: it carries card and login data.
            AppUtils.logDebug("data at request headers : " + data.length() + " characters");
            URL url = new URL(restAPIPath);

            // Runs before openConnection because an HttpsURLConnection picks up the default socket
            // factory when it is created, so a later call would not affect this connection.
            configureSsl();

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // A connect that takes longer than this raises SocketTimeoutException, which the first
            // catch maps to request_timeout.
            connection.setConnectTimeout(5000);//5 sec

            // The read timeout is 100000 ms, or 100 seconds, so a slow server response also ends
            // in the SocketTimeoutException branch.
            connection.setReadTimeout(100000);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // A new key is made for each call. The same key bytes encrypt the body here and are
            // wrapped by the certificate on the next lines, so the body and the eskey header must
            // come from one key.
            byte[] secretKey = CryptoUtils.generateAesKey();
            String encryptedData = CryptoUtils.processWithKey(secretKey, data.getBytes());
            String encryptedKey = CryptoUtils.encryptWithCertificate(secretKey, context);
            connection.setRequestProperty("eskey", encryptedKey);

            // The hash covers the plaintext bytes, not the encrypted body. getBytes() without a
            // charset uses the platform default, while the body below is encoded as UTF-8.
            byte[] hashByte = HashUtils.hash(data.getBytes());
            String hash = Base64Utils.encode(hashByte);
            connection.setRequestProperty("hash", hash);

            // Day-first date with a 24-hour clock. The same pattern is used by every method in
            // this class.
            String currentTime = AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            connection.setRequestProperty("trnTimestamp", currentTime);

            connection.setRequestProperty("deviceMac", AppUtils.getDeviceMac(context));

            // A fresh DatabaseManager is created on each call and gives access to both the
            // shared-preferences store and the token table.
            DatabaseManager databaseManager = new DatabaseManager(context);

            if (AppUtils.isNotEmpty(imei)) {
                connection.setRequestProperty("deviceIMEI", imei);
            }

            // The session id saved from an earlier Set-Cookie is sent as a header named
            // JSESSIONID, not as a Cookie header.
            String sessionId = databaseManager.sharedPreferencesDao.getValue("SESSION_ID");
            if (AppUtils.isNotEmpty(sessionId)) {
                connection.setRequestProperty("JSESSIONID", sessionId);
            }

            // getToken is called without a null check. A null result would raise
            // NullPointerException, and the last catch turns that into an ApiException.
            LoginTokenData loginTokenData = databaseManager.loginTokenDao.getLoginTokenData(merchantId);

            String token = loginTokenData.getToken();
            if (AppUtils.isNotEmpty(token)) {
                connection.setRequestProperty("token", token);
            }

            String appVersion = AppUtils.getAppVersion(context);
            if (AppUtils.isNotEmpty(appVersion)) {
                // The header named sdKVersionCode carries the app version. The SDK version goes in
                // a separate sdkVersion header.
                connection.setRequestProperty("sdKVersionCode", appVersion);
            }

            connection.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = AppUtils.getSdkVersion(context);
            if (AppUtils.isNotEmpty(sdkVersion)) {
                connection.setRequestProperty("sdkVersion", sdkVersion);
            }

            connection.setRequestProperty("appName", context.getString(R.string.app_name));

            // Unlike imei, session and token, this header is set without an emptiness check.
            connection.setRequestProperty("superMerchantId", superMerchantId);


            connection.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or that call throws.
            connection.setDoOutput(true);

            // The encrypted string is sent as UTF-8 bytes and is the whole request body.
            byte[] outputInBytes = encryptedData.getBytes("UTF-8");
            // Concatenating a byte array logs its identity string, not its contents.
            AppUtils.logInfo("Output bytes : " + outputInBytes);

            int timeout = connection.getConnectTimeout();
            AppUtils.logInfo("" + timeout);
            // getOutputStream opens the connection, so every request header must already be set by
            // this point.
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();

            AppUtils.logInfo("After execute");
            // Blocks until the server answers. Reading happens only on 200, because getInputStream
            // throws for error statuses.
            int statusCode = connection.getResponseCode();
            AppUtils.logInfo("Status Code " + statusCode);

            if (statusCode == HttpURLConnection.HTTP_OK) {
                AppUtils.logInfo("200 status code");
                InputStream inputStream = connection.getInputStream();
                return AppUtils.parseResponse(inputStream, clazz, context);
            } else {
                // 400, 500 and 504 each get their own message, and every other non-200 status gets
                // generic_error; a 401, for example, falls to the last branch.
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    AppState.errorMessage = context.getString(R.string.bad_request);
                } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    AppState.errorMessage = context.getString(R.string.server_error);
                } else if (statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    AppState.errorMessage = context.getString(R.string.request_timeout);
                } else {
                    AppState.errorMessage = context.getString(R.string.generic_error);
                }
            }

        } catch (SocketTimeoutException e){
            // Catches a connect timeout after 5 s or a read timeout after 100 s. The specific
            // catches must come before catch (Exception), or the code would not compile.
            AppUtils.logError(e.toString());
            AppState.errorMessage = context.getString(R.string.request_timeout);
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        } catch (UnknownHostException e) {
            AppUtils.logError(e.toString());
            // This branch leaves AppState.errorMessage unchanged, so it still holds whatever an
            // earlier call set.
            throw new ApiException(context.getString(R.string.no_host), apiErrorDescription);
        } catch (Exception e) {
            AppUtils.logError(e.toString());
            String message = e.getMessage();
            // A null or empty exception message falls back to the exception_message string
            // resource.
            if (!AppUtils.isNotEmpty(message)) {
                message = context.getString(R.string.exception_message);
            }
            AppState.errorMessage = message;
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        }

        // Reached only after a non-200 status, with AppState.errorMessage already set.
        return null;
    }

    /**
     * A GET with no body, so there is no encryption, hash or deviceMac header, and no timeouts are
     * set. On 200 it stores any returned token and session cookie before handing back the body
     * stream. Otherwise it returns null with AppState.errorMessage set.
     */
    public static InputStream fetchStream(String restAPIPath, Context context, String imei, String superMerchantId, String merchantId) throws ApiException {
        // Always empty; it is passed as the description of each thrown ApiException.
        String apiErrorDescription = "";

        AppUtils.logInfo(restAPIPath);
        InputStream stream = null;
        try {
            URL url = new URL(restAPIPath);
            configureSsl();

            // No request method is set, so the connection uses the default GET, and no output is
            // written.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            DatabaseManager databaseManager = new DatabaseManager(context);

            if (AppUtils.isNotEmpty(imei)) {
                connection.setRequestProperty("deviceIMEI", imei);
            }

            String sessionId = databaseManager.sharedPreferencesDao.getValue("SESSION_ID");
            if (AppUtils.isNotEmpty(sessionId)) {
                connection.setRequestProperty("JSESSIONID", sessionId);
            }
            LoginTokenData loginTokenData = databaseManager.loginTokenDao.getLoginTokenData(merchantId);

            String token = loginTokenData.getToken();

            if (AppUtils.isNotEmpty(token)) {
                connection.setRequestProperty("token", token);
            }

            String currentTime = AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            connection.setRequestProperty("trnTimestamp", currentTime);
            AppUtils.logInfo("Time : " + currentTime);

            String appVersion = AppUtils.getAppVersion(context);
            if (AppUtils.isNotEmpty(appVersion)) {
                connection.setRequestProperty("sdKVersionCode", appVersion);
                AppUtils.logInfo("Version : " + appVersion);
            }
            connection.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = AppUtils.getSdkVersion(context);
            if (AppUtils.isNotEmpty(sdkVersion)) {
                connection.setRequestProperty("sdkVersion", sdkVersion);
            }

            connection.setRequestProperty("appName", context.getString(R.string.app_name));

            connection.setRequestProperty("superMerchantId", superMerchantId);

            // This call sends the GET and waits for the status line, so every header must already
            // be set.
            int statusCode = connection.getResponseCode();
            AppUtils.logInfo("Status Code : " + statusCode);

            if (statusCode == HttpURLConnection.HTTP_OK) {

                // The renewed token is stored in shared preferences under TOKEN. This method does
                // not touch the token table.
                String renewedToken = connection.getHeaderField("token");
                if (AppUtils.isNotEmpty(renewedToken)) {
                    databaseManager.sharedPreferencesDao.putValue("TOKEN", renewedToken);
                }

                String setCookie = connection.getHeaderField("Set-Cookie");
                if (AppUtils.isNotEmpty(setCookie)) {
                    // Keeps the first cookie pair and strips its name: "JSESSIONID=ABC; Path=/;
                    // HttpOnly" becomes "ABC". If the first pair has another name, the whole pair
                    // is stored.
                    String newSessionId = setCookie.split(";")[0].replace("JSESSIONID=", "");
                    databaseManager.sharedPreferencesDao.putValue("SESSION_ID", newSessionId);
                }
                // The stream is returned open and the connection is not disconnected here, so the
                // caller reads and closes it.
                stream = connection.getInputStream();
            } else {
                // There is no 504 case here, so a gateway timeout gets generic_error.
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    AppState.errorMessage = context.getString(R.string.bad_request);
                } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    AppState.errorMessage = context.getString(R.string.server_error);
                } else {
                    AppState.errorMessage = context.getString(R.string.generic_error);
                }
            }
        } catch (UnknownHostException e) {
            // With no SocketTimeoutException catch in this method, a timeout goes to the generic
            // catch and uses the exception's own message.
            AppState.errorMessage = context.getString(R.string.no_host);
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        } catch (Exception e) {
            String message = e.getMessage();
            if (!AppUtils.isNotEmpty(message)) {
                message = context.getString(R.string.exception_message);
            }
            AppState.errorMessage = message;
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        }
        return stream;
    }

    /**
     * Sends an encrypted POST like postForObject but returns the raw 200 body stream, sets no
     * timeouts, and stores no token or cookie from the response.
     */
    public static InputStream postForStream(String restAPIPath, String data, Context context, String imei, String superMerchantId, String merchantId) throws ApiException {
        String apiErrorDescription = "";
        InputStream stream = null;
        AppUtils.logInfo(restAPIPath);

        try {
            URL url = new URL(restAPIPath);
            configureSsl();


            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            DatabaseManager databaseManager = new DatabaseManager(context);

            // If data is null or empty, the hash and eskey headers are left out and a zero-length
            // body is still written.
            String encryptedData = "";
            if (AppUtils.isNotEmpty(data)) {
                // A fresh AES key is made for each call; the hash is taken over the plaintext, and
                // the key is then wrapped for the eskey header.
                byte[] secretKey = CryptoUtils.generateAesKey();
                encryptedData = CryptoUtils.processWithKey(secretKey, data.getBytes());

                byte[] hashByte = HashUtils.hash(data.getBytes());
                String hash = Base64Utils.encode(hashByte);
                connection.setRequestProperty("hash", hash);

                String encryptedKey = CryptoUtils.encryptWithCertificate(secretKey, context);
                connection.setRequestProperty("eskey", encryptedKey);
            }

            String currentTime = AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            connection.setRequestProperty("trnTimestamp", currentTime);
            connection.setRequestProperty("deviceMac", AppUtils.getDeviceMac(context));

            // The imei is logged before the emptiness check, so a null value appears in the log as
            // "null".
            AppUtils.logInfo("imei: " + imei);
            if (AppUtils.isNotEmpty(imei)) {
                connection.setRequestProperty("deviceIMEI", imei);
            }

            String sessionId = databaseManager.sharedPreferencesDao.getValue("SESSION_ID");
            if (AppUtils.isNotEmpty(sessionId)) {
                connection.setRequestProperty("JSESSIONID", sessionId);
            }
            LoginTokenData loginTokenData = databaseManager.loginTokenDao.getLoginTokenData(merchantId);

            String token = loginTokenData.getToken();

            if (AppUtils.isNotEmpty(token)) {
                connection.setRequestProperty("token", token);
            }

            String appVersion = AppUtils.getAppVersion(context);
            if (AppUtils.isNotEmpty(appVersion)) {
                connection.setRequestProperty("sdKVersionCode", appVersion);
            }

            connection.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = AppUtils.getSdkVersion(context);
            if (AppUtils.isNotEmpty(sdkVersion)) {
                connection.setRequestProperty("sdkVersion", sdkVersion);
            }

            connection.setRequestProperty("appName", context.getString(R.string.app_name));
            // Like postForObject, this header is set even when superMerchantId is null or empty.
            connection.setRequestProperty("superMerchantId", superMerchantId);
            AppUtils.logInfo("superMerchantId " + superMerchantId);


            connection.setDoInput(true);
            // Output is enabled before getOutputStream, which would otherwise throw.
            connection.setDoOutput(true);

            byte[] outputInBytes = encryptedData.getBytes("UTF-8");
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            // Reading the status sends the written body and waits for the server's reply.
            int statusCode = connection.getResponseCode();
            AppUtils.logInfo("Status Code " + statusCode);

            // Only on 200 is the body stream handed back; the caller must read and close it.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
            } else {
                // Only 400 and 500 have their own messages here; 504 and all other codes get
                // generic_error.
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    AppState.errorMessage = context.getString(R.string.bad_request);
                } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    AppState.errorMessage = context.getString(R.string.server_error);
                } else {
                    AppState.errorMessage = context.getString(R.string.generic_error);
                }
            }
        } catch (UnknownHostException e) {
            AppUtils.logException(e);
            // Here AppState.errorMessage gets the generic exception text, while the thrown
            // ApiException carries the no-host text.
            AppState.errorMessage = context.getString(R.string.exception_message);
            throw new ApiException(context.getString(R.string.no_host), apiErrorDescription);
        } catch (Exception e) {
            AppUtils.logException(e);
            String message = e.getMessage();
            if (!AppUtils.isNotEmpty(message)) {
                message = context.getString(R.string.exception_message);
            }
            AppState.errorMessage = message;
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        }
        return stream;
    }

    /**
     * Sends the same encrypted POST as postForStream. On 200 it also saves a renewed token, to
     * shared preferences and to the token table with an expiry, plus any new session cookie,
     * before returning the body stream.
     */
    public static InputStream postWithToken(String restAPIPath, String data, Context context, String imei, String superMerchantId, String merchantId) throws ApiException {
        String apiErrorDescription = "";
        InputStream stream = null;
        AppUtils.logInfo(restAPIPath);

        try {
            URL url = new URL(restAPIPath);
            configureSsl();

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            DatabaseManager databaseManager = new DatabaseManager(context);

            // An empty payload leaves this as "" and skips the hash and eskey headers.
            String encryptedData = "";
            if (AppUtils.isNotEmpty(data)) {
                byte[] secretKey = CryptoUtils.generateAesKey();
                encryptedData = CryptoUtils.processWithKey(secretKey, data.getBytes());

                byte[] hashByte = HashUtils.hash(data.getBytes());
                String hash = Base64Utils.encode(hashByte);
                connection.setRequestProperty("hash", hash);

                String encryptedKey = CryptoUtils.encryptWithCertificate(secretKey, context);
                connection.setRequestProperty("eskey", encryptedKey);
            }

            String currentTime = AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            connection.setRequestProperty("trnTimestamp", currentTime);
            connection.setRequestProperty("deviceMac", AppUtils.getDeviceMac(context));

            AppUtils.logInfo("imei: " + imei);
            if (AppUtils.isNotEmpty(imei)) {
                connection.setRequestProperty("deviceIMEI", imei);
            }

            String sessionId = databaseManager.sharedPreferencesDao.getValue("SESSION_ID");
            if (AppUtils.isNotEmpty(sessionId)) {
                connection.setRequestProperty("JSESSIONID", sessionId);
            }
            LoginTokenData loginTokenData = databaseManager.loginTokenDao.getLoginTokenData(merchantId);

            String token = loginTokenData.getToken();

            if (AppUtils.isNotEmpty(token)) {
                connection.setRequestProperty("token", token);
            }

            String appVersion = AppUtils.getAppVersion(context);
            if (AppUtils.isNotEmpty(appVersion)) {
                connection.setRequestProperty("sdKVersionCode", appVersion);
            }

            connection.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = AppUtils.getSdkVersion(context);
            if (AppUtils.isNotEmpty(sdkVersion)) {
                connection.setRequestProperty("sdkVersion", sdkVersion);
            }

            connection.setRequestProperty("appName", context.getString(R.string.app_name));
            connection.setRequestProperty("superMerchantId", superMerchantId);
            AppUtils.logInfo("superMerchantId " + superMerchantId);


            connection.setDoInput(true);
            connection.setDoOutput(true);

            // The encrypted text, or "" for an empty payload, is written as UTF-8 bytes.
            byte[] outputInBytes = encryptedData.getBytes("UTF-8");
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            int statusCode = connection.getResponseCode();
            AppUtils.logInfo("Status Code " + statusCode);

            // On 200, the token and cookie are written before the body stream is returned, so the
            // next call already uses them.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                //**************************Updating renewed token value - start******************************************************************************//

                String renewedToken = connection.getHeaderField("token");
                // The renewed token is written twice: under TOKEN in shared preferences and in the
                // login_and_token_handling row for this merchant.
                if (AppUtils.isNotEmpty(renewedToken)) {
                    databaseManager.sharedPreferencesDao.putValue("TOKEN", renewedToken);

                    // 55 * 60 * 1000 = 3,300,000 ms from now. For example, a clock at
                    // 1,000,000,000,000 ms gives an expiry of 1,000,003,300,000, stored as that
                    // decimal string.
                    long expirationTimestamp = System.currentTimeMillis() + 55 * 60 * 1000;
                    AppUtils.logInfo("expirationTimestamp at http request " + expirationTimestamp);

                    String expiryTimestamp = String.valueOf(expirationTimestamp);
                    // The database is opened before the transaction starts, and the finally block
                    // below ends the transaction and closes it.
                    databaseManager.openWritableDatabase();
                    try {
                        databaseManager.database.beginTransaction();
                        // With an empty merchantId, nothing is written and the transaction is
                        // never marked successful, so endTransaction commits nothing.
                        if (AppUtils.isNotEmpty(merchantId)) {
                            AppUtils.logInfo("merchantId " + merchantId + " expiryTimestamp " + expiryTimestamp);
                            ContentValues values = new ContentValues();
                            // -1 means no token row is stored for this merchant yet
                            int tokenId = databaseManager.loginTokenDao.findMerchantIdColumn(merchantId);
                            // Insert path: the new row gets merchantid, token and expiry. The
                            // update path below sets only token and expiry on the row matching
                            // merchantid.
                            if (tokenId == -1) {
                                AppUtils.logInfo("Create case");
                                values.put("merchantid", merchantId);
                                values.put("token", renewedToken);
                                values.put("expiry_timestamp", expiryTimestamp);
                                AppUtils.logInfo("before insert");
                                databaseManager.database.insert("login_and_token_handling", null, values);
                                AppUtils.logInfo("After insert");
                            } else {
                                values.put("token", renewedToken);
                                values.put("expiry_timestamp", expiryTimestamp);
                                databaseManager.database.update("login_and_token_handling", values, "merchantid = ?", new String[]{merchantId});
                            }
                            AppUtils.logInfo("database.setTransactionSuccessful");
                            // This only marks the transaction; the commit happens in
                            // endTransaction in the finally block.
                            databaseManager.database.setTransactionSuccessful();
                        }
                    } catch (Exception e) {
                        // A failure during the upsert is printed and swallowed. The transaction
                        // rolls back, and the call still goes on to the cookie and a successful
                        // return.
                        e.printStackTrace();
                    } finally {
                        databaseManager.database.endTransaction();
                        databaseManager.close();
                    }

                    AppUtils.logInfo("Token Expiration Time: " + expirationTimestamp);
                }

                String setCookie = connection.getHeaderField("Set-Cookie");
                if (AppUtils.isNotEmpty(setCookie)) {
                    // The first cookie pair loses its JSESSIONID= prefix, so "JSESSIONID=ABC;
                    // Path=/" is stored as "ABC".
                    String newSessionId = setCookie.split(";")[0].replace("JSESSIONID=", "");
                    databaseManager.sharedPreferencesDao.putValue("SESSION_ID", newSessionId);
                }
                //**************************Updating renewed token value - end ******************************************************************************//

                stream = connection.getInputStream();
            } else {
                // 400 and 500 have their own messages; any other non-200 code, 504 included, gets
                // generic_error.
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    AppState.errorMessage = context.getString(R.string.bad_request);
                } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    AppState.errorMessage = context.getString(R.string.server_error);
                } else {
                    AppState.errorMessage = context.getString(R.string.generic_error);
                }
            }
        } catch (UnknownHostException e) {
            AppUtils.logException(e);
            // AppState.errorMessage gets the generic text here, while the thrown exception carries
            // no_host.
            AppState.errorMessage = context.getString(R.string.exception_message);
            throw new ApiException(context.getString(R.string.no_host), apiErrorDescription);
        } catch (Exception e) {
            AppUtils.logException(e);
            String message = e.getMessage();
            if (!AppUtils.isNotEmpty(message)) {
                message = context.getString(R.string.exception_message);
            }
            AppState.errorMessage = message;
            throw new ApiException(AppState.errorMessage, apiErrorDescription);
        }
        return stream;
    }

    /**
     * Installs a TLSv1.2 socket factory with the platform's default certificate checks.
     */
    public static void configureSsl() {
        try {
            // A new context is built on every request. Passing null key and trust managers to init
            // uses the JSSE defaults.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, new SecureRandom());
            // This replaces the default for every HttpsURLConnection created afterwards in the
            // process, not just this class's. Plain http URLs are not affected.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // If setup fails, the error is only logged, the earlier default factory stays in place
            // and the request goes ahead.
            AppUtils.logException(e);
        }
    }
}
