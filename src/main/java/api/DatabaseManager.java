/*
 * Wraps DatabaseHelper with one shared SQLiteDatabase handle and inner DAO classes that all use
 * it. Each DAO method opens the handle lazily, readable or writable, and leaves it open
 * afterwards; close is the only place it is closed. Lookups fall back to defaults when no row
 * matches or the query fails: an empty string, -1 or an empty data object. Most errors are logged
 * rather than thrown.
 */
package api;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.eldevex.microatmsdk.data.LoginTokenData;
import com.eldevex.microatmsdk.data.MposKeysData;

import util.AppUtils;

public final class DatabaseManager {

    /**
     * Shared by every DAO; it is null until the first open call and is reused while it stays open.
     */
    public SQLiteDatabase database;
    public DatabaseHelper helper;
    public SharedPreferencesDao sharedPreferencesDao;
    public ManufacturerDao manufacturerDao;
    public MposKeysDao mposKeysDao;
    public LoginTokenDao loginTokenDao;

    /**
     * If building the helper throws, the exception is logged and the helper and DAO fields stay
     * null.
     */
    public DatabaseManager(Context context) {
        try {
            helper = new DatabaseHelper(context);
            sharedPreferencesDao = new SharedPreferencesDao();
            manufacturerDao = new ManufacturerDao();
            mposKeysDao = new MposKeysDao();
            loginTokenDao = new LoginTokenDao();
        } catch (SQLiteException exception) {
            AppUtils.logException(exception);
        } catch (VerifyError error) {
            AppUtils.logError(error.toString());
        }
    }

    @SuppressLint("NewApi")
    public final void openWritableDatabase() {

        // A new handle is fetched only when there is none or it is closed. An open handle is
        // reused even if it came from openReadableDatabase.
        if ((database != null && database.isOpen() == false) || (database == null)) {
            try {
                AppUtils.logDebug("database opened");
                database = helper.getWritableDatabase();
            } catch (Exception exception) {
                // If opening fails, database stays null or closed, and the DAO call that follows
                // fails inside its own try and is logged.
                AppUtils.logException(exception);
            }
        }
    }

    public final void openReadableDatabase() {

        if ((database != null && database.isOpen() == false) || (database == null)) {
            // Unlike the writable path, an exception here is not caught and reaches the DAO
            // method's caller, because every DAO calls this before its try block.
            database = helper.getReadableDatabase();
        }
    }

    public final void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public final void checkDatabaseOpen() {
        // The connection is intentionally left open.
        if (database != null && database.isOpen()) {
        }
    }

    public final class SharedPreferencesDao {

        /**
         * Returns the VALUE of the first row matching key, or "" when there is no row or the query
         * fails. String.valueOf turns a null key into the text "null", which is then searched
         * literally.
         */
        public final String getValue(String key) {

            openReadableDatabase();
            String value = "";
            Cursor cursor = null;
            try {
                String sql = "SELECT  " + DatabaseHelper.VALUE_COLUMN + " FROM " + DatabaseHelper.SHARED_PREFERENCES_TABLE + " WHERE " +
                        DatabaseHelper.KEY_COLUMN + " = ?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(key)});
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } catch (Exception exception) {
                AppUtils.logException(exception);
            }
            if (cursor != null) {
                cursor.close();
            }
            checkDatabaseOpen();
            return value;
        }


        /**
         * Upserts in two steps: findKeyId decides between insert and update. Null or empty values
         * are stored as "" because VALUE is not null, and a null or empty key writes nothing.
         */
        public final void putValue(String key, String value) {

            openWritableDatabase();
            try {
                if (!AppUtils.isNotEmpty(value)) {
                    value = "";
                }
                if (AppUtils.isNotEmpty(key)) {
                    int keyId = findKeyId(key);
                    // -1 is findKeyId's "not found" result, which also comes back when the lookup
                    // itself failed, so a failed lookup leads to an insert.
                    if (keyId == -1) {
                        insertValue(key, value);
                    } else {
                        updateValue(key, value);
                    }
                }
            } catch (Exception exception) {
                AppUtils.logException(exception);
            }
            checkDatabaseOpen();
        }


        public final int findKeyId(String key) {

            openReadableDatabase();
            int id = -1;
            try {
                String sql = "SELECT  " + DatabaseHelper.SHARED_PREF_KEY_ID +
                        " FROM " + DatabaseHelper.SHARED_PREFERENCES_TABLE +
                        " WHERE " + DatabaseHelper.KEY_COLUMN +
                        " = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(key)});
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception exception) {
                AppUtils.logException(exception);
            }
            checkDatabaseOpen();
            return id;
        }

        public final void updateValue(String key, String value) {

            openWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.VALUE_COLUMN, value);
                // Updates every row with this key, so duplicates, if any exist, all get the same
                // value.
                database.update(DatabaseHelper.SHARED_PREFERENCES_TABLE, values, DatabaseHelper.KEY_COLUMN + " = ?", new String[]{String.valueOf(key)});
            } catch (Exception exception) {
                AppUtils.logException(exception);
            }

            checkDatabaseOpen();
        }

        public final void insertValue(String key, String value) {

            openWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.KEY_COLUMN, key);
                values.put(DatabaseHelper.VALUE_COLUMN, value);
                database.insert(DatabaseHelper.SHARED_PREFERENCES_TABLE, null, values);

            } catch (Exception exception) {
                AppUtils.logException(exception);
            }
            checkDatabaseOpen();
        }
    }

    /**
     * Read access to the per-serial key records written elsewhere; only the first row for a serial
     * number is ever read.
     */
    public final class MposKeysDao {

        /**
         * Returns the row id for the serial number, or -1 when there is none or the query fails;
         * the cursor is closed in finally on both paths.
         */
        public final int findKeyId(String serialNumber) {

            openReadableDatabase();
            int id = -1;
            Cursor cursor = null;
            try {
                String sql = "SELECT " + DatabaseHelper.MPOS_KEYS_ID +
                        " FROM " + DatabaseHelper.MPOS_KEYS +
                        " WHERE " + DatabaseHelper.MPOS_SERIAL_NUMBER +
                        " = ?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(serialNumber)});
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            } catch (Exception exception) {
                AppUtils.logException(exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            checkDatabaseOpen();
            return id;
        }

        /**
         * Always returns an object: when there is no row, its fields are left at whatever a new
         * MposKeysData holds. The columns are read in the SELECT order: keys, loaded flag, loaded
         * date.
         */
        public final MposKeysData getMposKeysData(String serialNumber) {
            AppUtils.logDebug("getValue method called and serial number is " + String.valueOf(serialNumber));
            openReadableDatabase();
            MposKeysData mposKeysData = new MposKeysData();
            Cursor cursor = null;
            try {
                String sql = "SELECT "
                        + DatabaseHelper.API_KEYS
                        + ", " + DatabaseHelper.KEYS_LOADED
                        + ", " + DatabaseHelper.KEYS_LOADED_DATE
                        + " FROM " + DatabaseHelper.MPOS_KEYS
                        + " WHERE " + DatabaseHelper.MPOS_SERIAL_NUMBER
                        + " = ?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(serialNumber)});
                if (cursor.moveToFirst()) {
                    mposKeysData.setResponseKeys(cursor.getString(0));
                    mposKeysData.setLoaded(cursor.getString(1));
                    mposKeysData.setLoadedDate(cursor.getString(2));
                }
                AppUtils.logDebug("mposKeysData");
            } catch (Exception exception) {
                AppUtils.logException(exception);
            }
            if (cursor != null) {
                cursor.close();
            }
            checkDatabaseOpen();
            AppUtils.logDebug(" mposKeysData in getvalue method " + String.valueOf(mposKeysData));
            return mposKeysData;
        }
    }

    public final class ManufacturerDao {
    }

    public final class LoginTokenDao {

        /**
         * Has no catch, so query errors reach the caller. It reads the matched merchant id with
         * getInt, and SQLite converts text: an id of "456" returns 456, a non-numeric id such as
         * "M12" returns 0, and no row returns -1.
         */
        public final int findMerchantIdColumn(String merchantId) {
            openReadableDatabase();
            int columnId = -1;
            Cursor cursor = null;
            try {
                cursor = database.query(DatabaseHelper.LOGIN_TOKEN, new String[]{DatabaseHelper.MERCHANT_ID},
                        DatabaseHelper.MERCHANT_ID + " = ?",
                        new String[]{merchantId}, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    columnId = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.MERCHANT_ID));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return columnId;
        }

        /**
         * merchantId, token and expiry are filled only when a row is found, so a missing merchant
         * yields an object in its default state. Errors are logged and the cursor is closed in
         * finally.
         */
        public final LoginTokenData getLoginTokenData(String merchantId) {
            AppUtils.logDebug("getValue method called for merchantId: " + String.valueOf(merchantId));
            openReadableDatabase();
            LoginTokenData loginTokenData = new LoginTokenData();
            Cursor cursor = null;
            try {
                String sql = "SELECT "
                        + DatabaseHelper.TOKEN
                        + ", " + DatabaseHelper.EXPIRY_TIMESTAMP
                        + " FROM " + DatabaseHelper.LOGIN_TOKEN
                        + " WHERE " + DatabaseHelper.MERCHANT_ID
                        + " = ?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(merchantId)});
                if (cursor.moveToFirst()) {
                    loginTokenData.setToken(cursor.getString(0));
                    loginTokenData.setExpiryTimestamp(cursor.getString(1));
                    loginTokenData.setMerchantId(merchantId);
                }
                AppUtils.logDebug("LoginTokenData: " + String.valueOf(loginTokenData));
            } catch (Exception exception) {
                AppUtils.logException(exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                checkDatabaseOpen();
            }

            AppUtils.logDebug("LoginTokenData in getValue method: " + String.valueOf(loginTokenData));
            return loginTokenData;
        }
    }

}
