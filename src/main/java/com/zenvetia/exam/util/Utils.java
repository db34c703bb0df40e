/*
 * Stateless static helpers: input checks, keyboard and EditText setup, density and screen-size
 * conversions, app identity strings, hit-testing of touches and number formatting. The metric
 * helpers read the display metrics of the given context's resources on every call.
 */
package com.zenvetia.exam.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class Utils {

    /** The version name the app reports to its server. */
    private static final String APP_VERSION = "1.1.0.2";

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        // Surrounding spaces are trimmed before matching. Null gives false, and so does an
        // 11-digit number whose second digit is 0, 1 or 2.
        return number != null && PHONE_PATTERN.matcher(number.trim()).matches();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes the keyboard of the window the view is attached to; flags 0 applies no extra
            // condition.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    /** The site id from the manifest meta-data "AppSiteId", or "" when there is none. */
    public static String getAppSiteId(Context context) {
        String siteId = OSUtils.getMetaData(context, "AppSiteId");
        // A missing value becomes "", so callers can append it without a null check.
        return siteId == null ? "" : siteId;
    }

    /** Model, system version and app version, for logs. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + "; app " + APP_VERSION;
    }

    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32.0 px; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Pixels to density-independent pixels, rounded. */
    public static int px2dip(Context context, float px) {
        // For example, 45 px at density 2.0 is 22.5, which Math.round makes 23.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        // The metrics are read fresh on each call, so width and height follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** A multi-line input that starts at the top and scrolls inside itself. */
    public static void prepareInput(EditText editText) {
        editText.setSingleLine(false);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setVerticalScrollBarEnabled(true);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /** An inline input: no full-screen editor in landscape, and the keyboard shows Done. */
    public static void setupEditText(EditText editText) {
        // setImeOptions replaces the whole option set, so any options set earlier on the field are
        // lost.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
    }

    /** Whether the touch event's screen point lies inside the view's bounds on screen. */
    public static boolean isTouchPointInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        // The view's location and the raw event point are both screen coordinates, so the test
        // works under nested parents, and the edges count as inside. For example, a 50 by 40 view
        // at (100, 200) contains x 150 but not x 151.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** A number with at most two decimals and no trailing zeros: 75.0 gives "75", 66.666 gives "66.67". */
    public static String formatDouble(double value) {
        // DecimalFormat rounds half-even and uses the default locale's separator, so 0.125 gives
        // "0.12", and a locale with a decimal comma gives "66,67".
        return new DecimalFormat("0.##").format(value);
    }

    /** A length in pixels as density-independent pixels, rounded. */
    public static int px2dip(Context context, int px) {
        // An int divided by a float is float division, so this matches the float overload: 45 px
        // at density 2.0 gives 23.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
