/*
 * Drives the major choice screen for the bachelor degree at location 44. open grants the
 * phone-state permission, starts the screen from its intent and waits until two majors are shown.
 * The tests pick a major by tap or by typed name. assertStoredAndHome then checks the saved major,
 * the account values and the home page start. The last case points the server property at a closed
 * port to follow the failure path.
 */
package com.zenvetia.exam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.view.MultipleTextViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MajorChooseActivityTest extends AreaTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private MajorChooseActivity open() {
        // Granted before the activity is built, so setup runs with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = MajorChooseActivity.createIntent(app, "BACHELOR", 44, "广东省");
        MajorChooseActivity activity = Robolectric.buildActivity(MajorChooseActivity.class, intent).setup().get();
        MultipleTextViewGroup majors = activity.findViewById(R.id.tab_text);
        // The major list fills only after the request answers; two is the count the tests expect
        // for this location.
        waitFor(() -> majors.getChildCount() == 2);
        frames();
        return activity;
    }

    /**
     * Checks both stores, the saved major entity and the separate account values for major id,
     * location id and location name, and then the intent that started the home page.
     */
    private void assertStoredAndHome(MajorChooseActivity activity, int majorId, String majorName) {
        MajorEntity major = MajorDaoUtils.getChosenMajor(app);
        assertEquals(majorId, major.getMajorId());
        assertEquals(majorName, major.getMajorName());
        assertEquals("BACHELOR", major.getType());
        assertEquals(majorId, AccountUtils.getMajorId(app));
        assertEquals(44, AccountUtils.getLocationId(app));
        assertEquals("广东省", AccountUtils.getChooseLocation(app));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J5: the location's bachelor majors load; a tapped one is stored and the home page opens. */
    @Test
    public void tappedMajorIsStoredAndHomeOpens() {
        MajorChooseActivity activity = open();
        MultipleTextViewGroup majors = activity.findViewById(R.id.tab_text);
        // Child 1 is the second major shown, which the asserts expect to be id 2.
        majors.getChildAt(1).performClick();
        assertStoredAndHome(activity, 2, "行政管理");
    }

    /** A major typed in the dialog is matched by name in the list, stored, and the home page opens. */
    @Test
    public void typedMajorIsStoredAndHomeOpens() {
        MajorChooseActivity activity = open();
        activity.findViewById(R.id.confirmButton).performClick();
        // The dialog is added by a fragment transaction, so pending transactions run first, or the
        // lookup by the "major" tag would find nothing.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("major");
        ((EditText) dialog.getDialog().findViewById(R.id.edit)).setText("汉语言文学");
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The typed name is matched against the loaded list, so the stored id comes from the list
        // entry, here 1.
        assertStoredAndHome(activity, 1, "汉语言文学");
    }

    /** A failed major request hides the loading dialog and shows the no-network view. */
    @Test
    public void failedLoadHidesTheLoading() {
        AccountUtils.setDeviceUuid(app, 900001L);
        // Nothing listens on loopback port 1, so the major request fails and the screen takes its
        // error path.
        System.setProperty("exam.server", "http://127.0.0.1:1/");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = MajorChooseActivity.createIntent(app, "BACHELOR", 44, "广东省");
        MajorChooseActivity activity = Robolectric.buildActivity(MajorChooseActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        // The latest dialog is the loading dialog, and after the failure it must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
