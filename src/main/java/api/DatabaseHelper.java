/*
 * Defines the SQLite file fpmicroatm.db at schema version 3 with four tables: key/value settings,
 * manufacturers, per-serial key records and per-merchant login tokens. The table and column
 * constants are shared with DatabaseManager, so the DDL here and the queries there use the same
 * names. An upgrade drops all four tables and recreates them, so any version bump loses all stored
 * rows.
 */
package api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import util.AppUtils;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public final static String SHARED_PREFERENCES_TABLE = "sharedpreferences";
    public final static String SHARED_PREF_KEY_ID = "SHARED_PREF_KEY_ID";
    public final static String KEY_COLUMN = "KEY";
    public final static String VALUE_COLUMN = "VALUE";
    public final static String MICROATM_MANUFACTURERS_TABLE = "MICROATM_MANUFACTURER";
    public final static String MICROATM_MANUFACTURERS_KEY_ID = "MICROATM_MANUFACTURER_KEY_ID";
    public final static String MICROATM_MANUFACTURERS_COLUMN_ID = "MICROATM_MANUFACTURER_COLUMN_ID";
    public final static String MICROATM_MANUFACTURERS_COLUMN_NAME = "MICROATM_MANUFACTURER_COLUMN_NAME";
    public static final String MPOS_KEYS = "mpos_keys_table";
    public static final String MPOS_KEYS_ID = "mpos_keys_id";
    public static final String MPOS_SERIAL_NUMBER = "mpos_serial_number";
    public static final String API_KEYS = "api_keys";
    public static final String KEYS_LOADED = "keys_loaded";
    public static final String KEYS_LOADED_DATE = "keys_loaded_date";
    public static final String LOGIN_TOKEN = "login_and_token_handling";
    public static final String EXPIRY_TIMESTAMP = "expiry_timestamp";
    public static final String MERCHANT_ID = "merchantid";
    public static final String TOKEN = "token";
    /**
     * Column names grouped per table; the key lists leave out the autoincrement id, which SQLite
     * assigns.
     */
    public static final String[] sharedPrefsColumns = new String[]{KEY_COLUMN, VALUE_COLUMN};
    public static final String[] mposKeysColumns = new String[]{MPOS_SERIAL_NUMBER, API_KEYS, KEYS_LOADED, KEYS_LOADED_DATE};
    public static final String[] loginTokenColumns = new String[]{MERCHANT_ID, TOKEN, EXPIRY_TIMESTAMP};

    /**
     * Passing a null cursor factory selects the default cursor. Raising the version from 3 makes
     * onUpgrade run on existing installs the next time the database is opened.
     */
    public DatabaseHelper(Context context) {
        super(context, "fpmicroatm.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // KEY has no unique constraint, so there is one row per key only because putValue looks
        // the key up before inserting.
        String sharedPrefSql = "create table " + SHARED_PREFERENCES_TABLE + "(" +
                SHARED_PREF_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_COLUMN + " text not null, " +
                VALUE_COLUMN + " text not null" +
                ");";
        sqLiteDatabase.execSQL(sharedPrefSql);
        String manufacturerSql = "create table " + MICROATM_MANUFACTURERS_TABLE + "(" +
                MICROATM_MANUFACTURERS_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MICROATM_MANUFACTURERS_COLUMN_ID + " INTEGER, " +
                MICROATM_MANUFACTURERS_COLUMN_NAME + " TEXT " +
                ");";
        sqLiteDatabase.execSQL(manufacturerSql);
        // The serial number is not unique either; lookups by serial read only the first matching
        // row.
        String mposKeysTable = "CREATE TABLE IF NOT EXISTS " + MPOS_KEYS +
                "(" + MPOS_KEYS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", " + MPOS_SERIAL_NUMBER + " TEXT " +
                ", " + API_KEYS + " TEXT " +
                ", " + KEYS_LOADED + " TEXT " +
                ", " + KEYS_LOADED_DATE + " TEXT " +
                ");";
        sqLiteDatabase.execSQL(mposKeysTable);
        // The merchant id is the primary key, so a second plain insert for the same merchant fails
        // instead of adding a row.
        String loginTokenTable = "CREATE TABLE IF NOT EXISTS " + LOGIN_TOKEN +
                "(" + MERCHANT_ID + " TEXT PRIMARY KEY" +
                ", " + TOKEN + " TEXT" +
                ", " + EXPIRY_TIMESTAMP + " TEXT" +
                ");";
        sqLiteDatabase.execSQL(loginTokenTable);
        AppUtils.logDebug("database created");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Tables are dropped whatever oldVersion is; nothing is migrated, and onCreate rebuilds
        // them empty.
        sqLiteDatabase.execSQL(("DROP TABLE IF EXISTS " + SHARED_PREFERENCES_TABLE));
        sqLiteDatabase.execSQL(("DROP TABLE IF EXISTS " + MICROATM_MANUFACTURERS_TABLE));
        sqLiteDatabase.execSQL(("DROP TABLE IF EXISTS " + MPOS_KEYS));
        sqLiteDatabase.execSQL(("DROP TABLE IF EXISTS " + LOGIN_TOKEN));
        onCreate(sqLiteDatabase);
    }
}
