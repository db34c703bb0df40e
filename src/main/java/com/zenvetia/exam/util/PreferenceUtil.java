/*
 * Each setter opens its own editor and applies it asynchronously, while reads come from the
 * in-memory copy, so a written value is visible at once. The setter and getter used on a key must
 * agree on its type.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the whole app, behind a process-wide instance. Every getter
 * takes the default to return when the key was never written.
 */
public class PreferenceUtil {
    private static final String PREF_NAME = "zenvetia_exam";

    private static PreferenceUtil instance;

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // Taking the application context keeps the process-wide instance from holding on to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized makes two threads on first use build only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * After removal, the getters return their defaults for the key again.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
