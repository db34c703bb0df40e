/*
 * Small platform shims: a check against the device's API level that counts equal as at least, and
 * a color lookup through ContextCompat.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class AndroidUtils {

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
