/*
 * Each call only writes one info line to the log, with the page and the event joined by a slash.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had: each page/event is written to
 * the log under the tag "StatService".
 */
public class StatServiceManager {
    private static final String TAG = "StatService";

    public static void trackEvent(Context context, String page, String event) {
        Log.i(TAG, page + "/" + event);
    }

    /**
     * For example, page "home", event "open" and label "banner" log home/open label=banner; a null
     * part prints as "null".
     */
    public static void trackEvent(Context context, String page, String event, String label) {
        Log.i(TAG, page + "/" + event + " label=" + label);
    }

    /**
     * The value is appended as a decimal number, for example value=3.
     */
    public static void trackEventWithValue(Context context, String page, String event, int value) {
        Log.i(TAG, page + "/" + event + " value=" + value);
    }
}
