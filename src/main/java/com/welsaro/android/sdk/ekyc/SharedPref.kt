/*
 * Wraps one private SharedPreferences file and stores values under the names of the Key constants.
 * Getters read straight from the file. Each put, remove and clear opens an editor through doEdit
 * and commits synchronously through doCommit, unless edit() has begun a batch that waits for
 * commit(). A companion holds one shared instance built from the application context.
 */
package com.welsaro.android.sdk.ekyc

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SharedPref(context: Context) {

    /**
     * Each constant's name is the stored key, so renaming a constant leaves values saved under the
     * old name unread.
     */
    enum class Key {
        API_KEY,
        IMEI,
        PHONE,
        MERCHANT_USERID,
        MOBILE_NUMBER,
        SUPER_MERCHANTID
    }

    /**
     * Name of the preferences file; values saved under any other file name are not read here.
     */
    private val settingName = "ray_bus_app"

    private var _sharedPref: SharedPreferences
    private var _editor: SharedPreferences.Editor? = null
    /**
     * True between edit() and commit(), which stops doEdit and doCommit from opening or committing
     * their own editor.
     */
    private var _bulkUpdate = false

    init {
        _sharedPref = context.getSharedPreferences(settingName, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: Key): Boolean {
        return _sharedPref.getBoolean(key.name, false)
    }

    fun getBoolean(key: Key, defaultValue: Boolean): Boolean {
        return _sharedPref.getBoolean(key.name, defaultValue)
    }

    fun getDouble(key: Key): Double {
        return getDouble(key, 0.0)
    }

    fun getDouble(key: Key, defaultValue: Double): Double = try {
        _sharedPref.getString(key.name, defaultValue.toString())!!.toDouble()
    } catch (ex: NumberFormatException) {
        defaultValue
    }

    fun getInt(key: Key): Int = _sharedPref.getInt(key.name, 0)

    fun getInt(key: Key, defaultValue: Int): Int =
        _sharedPref.getInt(key.name, defaultValue)

    fun getFloat(key: Key): Float = _sharedPref.getFloat(key.name, 0f)

    fun getFloat(key: Key, defaultValue: Float): Float =
        _sharedPref.getFloat(key.name, defaultValue)

    fun getLong(key: Key): Long = _sharedPref.getLong(key.name, 0L)

    fun getLong(key: Key, defaultValue: Long): Long =
        _sharedPref.getLong(key.name, defaultValue)

    fun getString(key: Key): String? = _sharedPref.getString(key.name, null)

    fun getString(key: Key, defaultValue: String?): String? =
        _sharedPref.getString(key.name, defaultValue)

    /**
     * Outside a batch, this opens an editor, stages the value and commits at once. Inside a batch,
     * it only stages the value on the batch editor.
     */
    fun put(key: Key, value: Boolean) {
        doEdit()
        _editor!!.putBoolean(key.name, value)
        doCommit()
    }

    fun put(key: Key, value: Double) {
        doEdit()
        _editor!!.putString(key.name, value.toString())
        doCommit()
    }

    fun put(key: Key, value: Float) {
        doEdit()
        _editor!!.putFloat(key.name, value)
        doCommit()
    }

    fun put(key: Key, value: Int) {
        doEdit()
        _editor!!.putInt(key.name, value)
        doCommit()
    }

    fun put(key: Key, value: Long) {
        doEdit()
        _editor!!.putLong(key.name, value)
        doCommit()
    }

    fun put(key: Key, value: String?) {
        doEdit()
        _editor!!.putString(key.name, value)
        doCommit()
    }

    fun remove(vararg keys: Key) {
        doEdit()
        for (key in keys) _editor!!.remove(key.name)
        doCommit()
    }

    fun clear() {
        doEdit()
        _editor!!.clear()
        doCommit()
    }

    /**
     * Start editing contents of shared preference
     */
    @SuppressLint("CommitPrefEdits") fun edit() {
        // Raising the flag makes later writes reuse this editor instead of committing each change.
        _bulkUpdate = true
        _editor = _sharedPref.edit()
    }

    /**
     * Commit changes to shared preference
     */
    fun commit() {
        // Must follow edit(). Setting the editor to null lets the next single write open its own
        // editor.
        _bulkUpdate = false
        _editor!!.commit()
        _editor = null
    }

    @SuppressLint("CommitPrefEdits") private fun doEdit() {
        if (!_bulkUpdate && _editor == null) {
            _editor = _sharedPref.edit()
        }
    }

    private fun doCommit() {
        if (!_bulkUpdate && _editor != null) {
            _editor!!.commit()
            _editor = null
        }
    }

    companion object {
        /**
         * A later init call replaces this instance, while getInstance(Context) creates one only if
         * it is still null.
         */
        private var instance: SharedPref? = null

        fun init(context: Context) {
            instance = SharedPref(context.applicationContext)
        }

        fun getInstance(context: Context): SharedPref {
            if (instance == null)
                instance = SharedPref(context.applicationContext)
            return instance!!
        }

        fun getInstance(): SharedPref {
            // Throws IllegalArgumentException until init or getInstance(Context) has set the
            // instance.
            require(!(instance == null)) { "Should use getInstance(Context) at least once before using this method." }
            return instance!!
        }
    }
}
