/*
 * Two platform lookups: a manifest meta-data value returned as text, and a probe for a vendor
 * system class.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class OSUtils {

    /**
     * A meta-data value of the application's manifest entry, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle and an absent key both give null, so callers cannot tell the two
            // cases apart.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // String.valueOf turns non-string values into text, so an integer 7 comes back as "7".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True on systems that carry the vendor GestureBoostManager class.
     */
    public static boolean hasGestureBoost() {
        try {
            Class.forName("android.gestureboost.GestureBoostManager");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
