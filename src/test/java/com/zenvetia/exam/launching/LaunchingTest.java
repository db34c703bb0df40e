/*
 * Tests LaunchingActivity against Robolectric's paused main looper. launch builds the splash,
 * advance moves the looper clock, timer reads the countdown label, and next takes the activity the
 * splash started. The tests cover the countdown and where it leads on a first and a later launch,
 * the device uuid registered with the server and reused in the login request captured through
 * recordRequests, and the permission flow from denial to rationale to the settings screen.
 */
package com.zenvetia.exam.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.login.PhoneLoginActivity;
import com.zenvetia.exam.util.AccountUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J1: the splash registers the device, counts down, asks for the permissions and opens the next screen. */
public class LaunchingTest extends ScreenTest {
    /**
     * The order matters: the third test compares the requested array to this list element by
     * element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static LaunchingActivity launch() {
        return Robolectric.buildActivity(LaunchingActivity.class).setup().get();
    }

    private static String timer(LaunchingActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_timer_launching_act)).getText().toString();
    }

    private static void advance(long millis) {
        // idleFor advances the looper's clock and runs the delayed messages that fall due, so a
        // one-second countdown step takes no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String next(LaunchingActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees a later start;
        // null means nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensTheAreaChoiceAndALaterOneTheHomePage() {
        // Granted before launch; with them held, the countdown below runs to its end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LaunchingActivity first = launch();
        idle();
        // The countdown starts at 3 and drops by one per second; the last step waits 1500 ms
        // rather than 1000 so the final tick, and the start of the next screen, are safely past.
        assertEquals("跳过 3", timer(first));
        advance(1000);
        assertEquals("跳过 2", timer(first));
        advance(1000);
        assertEquals("跳过 1", timer(first));
        advance(1500);
        assertEquals("com.zenvetia.exam.ui.area.ChooseAreaActivity", next(first));
        assertTrue(first.isFinishing());

        // With the area flag cleared, the second launch goes home; tapping the timer label ends
        // the wait at once, with no looper advance.
        AccountUtils.setAreaFlag(first, false);
        LaunchingActivity later = launch();
        later.findViewById(R.id.tv_timer_launching_act).performClick();
        assertEquals("com.zenvetia.exam.ui.home.HomePageActivity", next(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void storedUuidIsTheServersAndLoginSendsIt() {
        // Recording starts before launch so that the registration request becomes the first entry.
        List<String> sent = recordRequests();
        LaunchingActivity activity = launch();
        awaitRequests();
        long uuid = AccountUtils.getDeviceUuid(activity);
        assertTrue(uuid > 0);
        assertEquals(uuid, AccountUtils.getUuid(activity));
        // Entries hold the path without the host, so startsWith checks that registration was the
        // first request the app sent.
        assertTrue(sent.get(0).startsWith("/login/util/registeredDevice.action"));

        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_account), "13800000001");
        type(login.findViewById(R.id.et_password), "abc123");
        login.findViewById(R.id.btn_login).performClick();
        awaitRequests();
        // Entries are path?form, so the login entry is found by a path fragment and its form is
        // searched for the uuid; the entry itself is the failure message.
        String loginRequest = sent.stream().filter(r -> r.contains("userLoginNew")).findFirst().get();
        assertTrue(loginRequest, loginRequest.contains("uuidParam=" + uuid));
    }

    @Test
    public void refusedPermissionsShowTheRationaleThenTheSettingsDialog() {
        LaunchingActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // No permissions are granted in this test, so tapping the timer makes the splash request
        // them.
        activity.findViewById(R.id.tv_timer_launching_act).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        // the user refuses; the system may still ask again, so the app explains first
        PackageManager pm = activity.getPackageManager();
        for (String p : PERMISSIONS) {
            shadowOf(pm).setShouldShowRequestPermissionRationale(p, true);
        }
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Results are delivered by hand with every permission denied, reusing the recorded request
        // code so the activity handles them as the answer to its own request.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, denied);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals("请允许获取存储空间等权限", ((TextView) rationale.findViewById(R.id.dialog_base_title)).getText().toString());
        rationale.findViewById(R.id.dialog_base_positive).performClick();
        assertNotNull(shadow.getLastRequestedPermission());

        // refused for good: only the settings screen is left
        for (String p : PERMISSIONS) {
            shadowOf(pm).setShouldShowRequestPermissionRationale(p, false);
        }
        // The same denied result, now with rationale false, must open a second dialog rather than
        // show the first again.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, denied);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings != rationale && settings.isShowing());
        settings.findViewById(R.id.dialog_base_positive).performClick();
        Intent intent = shadow.getNextStartedActivity();
        // The settings dialog's positive button must start the app-details settings screen while
        // the splash stays open.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertTrue(!activity.isFinishing());
    }
}
