/*
 * Checks BaseActivity through a minimal subclass, Screen, which sets its layout before
 * super.onCreate and sets the toolbar title afterwards. The three tests build Screen with
 * Robolectric and inspect the toolbar, the loading dialog from showLoading, and a dialog made with
 * BaseDialog.Builder. Dialogs are reached through ShadowDialog.getLatestDialog.
 */
package com.zenvetia.exam.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvetia.exam.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens' base: content set before super.onCreate, the bar's back button, the message dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * setContentView comes before super.onCreate, the order the first test checks; setToolbarTitle
     * comes after super.onCreate.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.dialog_base);
            super.onCreate(savedInstanceState);
            setToolbarTitle("手机号登录");
        }
    }

    @Test
    public void contentSetBeforeOnCreateIsShownAndBackFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertNotNull(screen.findViewById(R.id.dialog_base_message));
        assertNotNull(screen.rootView);
        assertEquals("手机号登录", ((TextView) screen.actionBarView.findViewById(R.id.title)).getText().toString());
        // Relies on the connectivity Robolectric reports by default.
        assertTrue(screen.isNetworkAvailable());
        screen.actionBarView.findViewById(R.id.fl_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheLoadingDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the dialog's own onBackPressed, so it is the dialog's back handling that must
        // dismiss it, not the activity's.
        loading.onBackPressed();
        assertFalse(loading.isShowing());
    }

    @Test
    public void dialogShowsHtmlMessageAndPositiveRunsThenCloses() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        AtomicBoolean clicked = new AtomicBoolean();
        // The message holds an HTML line break, and the assertion expects a newline, so the dialog
        // must render the message as HTML rather than as plain text.
        new BaseDialog.Builder(screen).setTitle("请允许权限").setMessage("第一行<br>第二行")
                .setGravity(Gravity.CENTER).setPositiveText("确定")
                .setPositiveListener(v -> clicked.set(true)).build().show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("第一行\n第二行", ((TextView) dialog.findViewById(R.id.dialog_base_message)).getText().toString());
        // A single positive click must both run the listener and dismiss the dialog; both effects
        // are asserted.
        dialog.findViewById(R.id.dialog_base_positive).performClick();
        assertTrue(clicked.get());
        assertFalse(dialog.isShowing());
    }
}
