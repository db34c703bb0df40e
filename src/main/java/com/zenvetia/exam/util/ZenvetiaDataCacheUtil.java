/*
 * Replies are kept as JSON text in a SharedPreferences file of their own, one entry per key, and a
 * newer save replaces the older one. readCache parses the text again and calls back on the
 * caller's thread before it returns.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last good reply of a request under a key, so that it can be shown again when a later
 * request fails.
 */
public class ZenvetiaDataCacheUtil {
    private static final String CACHE_FILE = "zenvetia_data_cache";

    public interface CacheCallback {
        void onCache(JSONObject jsonObject);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
    }

    public static void saveCache(Context context, String key, JSONObject jsonObject) {
        // A null reply is ignored, so it never erases the last cached one.
        if (jsonObject == null) {
            return;
        }
        preferences(context).edit().putString(key, jsonObject.toString()).apply();
    }

    /**
     * Hands the cached reply to the callback; nothing is called when there is none.
     */
    public static void readCache(Context context, String key, CacheCallback callback) {
        String json = preferences(context).getString(key, null);
        // A missing entry reads as null, and the method returns without calling back.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            callback.onCache(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
