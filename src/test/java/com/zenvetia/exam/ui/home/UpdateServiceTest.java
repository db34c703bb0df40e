/*
 * Exercises the UpdateService singleton against a plain activity. start asks for the latest
 * version in the background and, when an answer comes back, shows an alert dialog on that
 * activity. One test clicks the dialog's positive button and checks that it starts a VIEW intent
 * for the archive url. The other destroys the activity before the answer can arrive and checks
 * that no dialog is shown.
 */
package com.zenvetia.exam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvetia.exam.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateServiceTest extends AppTest {

    /** J20 UpdateService: checkNewVersionV2 offers 1.1.0.3; its button opens the archive's url. */
    @Test
    public void offeredUpdateOpensArchiveUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateService.getInstance().start(activity);
        // waitFor polls until the background check posts the dialog. Reading the dialog right
        // after start would find none.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本啦！", shadowOf(dialog).getTitle().toString());
        // A visible negative button means the offer can be declined; the positive button is then
        // the one that opens the url.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string is passed as the message so that a failure prints the url actually
        // opened.
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/download/exam-1.1.0.3.apk"));
    }

    /** An answer that arrives after the activity has gone shows no dialog. */
    @Test
    public void lateAnswerForAGoneActivityShowsNothing() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        UpdateService.getInstance().start(controller.get());
        // The activity is torn down right after start, so the answer arrives later. The sleep and
        // idle then let it be delivered, so a null latest dialog shows the late answer was
        // dropped, not merely still pending.
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
