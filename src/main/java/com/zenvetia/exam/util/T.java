/*
 * A thin guard around Toast.makeText that drops calls it cannot or need not show.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. An empty message or a null context shows nothing.
 */
public class T {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resolved string goes through show, so a resource with empty text also shows nothing.
        show(context, context.getString(resId));
    }
}
