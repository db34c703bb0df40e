/*
 * Builds the intent for the system screen showing this app's details, addressed by a package URI
 * of this app; callers start it themselves. The static method and the Companion's instance method
 * return the same intent.
 */
package com.zenvetia.exam.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app's details, where the user can grant the permissions that
 * were refused.
 */
public class PremissionUtils {

    /** Kept for the callers that reach the helper as PremissionUtils.Companion. */
    public static final Companion Companion = new Companion();

    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The URI has the form package:<this app's package name>, which tells the settings screen
        // which app to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent getAppDetailsIntent(Activity activity) {
            return getSettingIntent(activity);
        }
    }
}
