/*
 * Drives the home page's update flow under Robolectric. Setup stores a location and a chosen
 * major, builds HomePageActivity and waits until its update dialog fragment appears with the
 * low-version text. Each test then acts on that dialog with confirm or cancel, or calls
 * downloadUpdate directly. It then checks what the activity leaves behind: the archive file on
 * external storage, the toasts, the progress dialog and the install intent recorded by the
 * activity's shadow. All tests share one archive path, so the tests that expect it absent rely on
 * the download having deleted it or never written it.
 */
package com.zenvetia.exam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.util.AccountUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** J20 on the home page: the stand-in's 1.1.0.3 is newer than the 1.1.0.2 the page reports. */
public class HomeUpdateTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the path the tests expect the download to write to. The assertions check its length
     * and its existence, so it must match where the activity saves the update.
     */
    private final File archive = new File(Environment.getExternalStorageDirectory(), "update.apk");
    private HomePageActivity activity;
    private DialogFragment dialog;

    @Before
    public void showUpdateDialog() throws Exception {
        AccountUtils.setLocationId(context, 11);
        HomeFixtures.chooseMajor(context, 1, "BACHELOR", "汉语言文学");
        activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The dialog shows up only after an asynchronous check, so setup polls with waitFor
        // instead of reading the fragment right after setup(). The tag is the lookup key and must
        // match the one the activity uses.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("更新弹窗") != null);
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("更新弹窗");
        assertEquals("检测到当前版本过低，立即升级至最新版", HomePageActivityTest.text(dialog.getView(), R.id.tv_content));
    }

    @Test
    public void confirmDownloadsAndInstallsAMatchingArchive() {
        // The installed package and the archive get the same signer, and the archive info is
        // registered for this exact file path. In aMismatchingArchiveIsDeleted nothing is
        // registered, and the same click ends in the failure toast with the file removed.
        Signature signer = new Signature("0a0b0c0d");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{signer};
        PackageInfo update = new PackageInfo();
        update.packageName = context.getPackageName();
        update.signatures = new Signature[]{signer};
        pm.setPackageArchiveInfo(archive.getPath(), update);

        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // The install intent is started once the background download ends, so the test waits for
        // it. peek leaves it queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme, the app's provider authority and the read-grant flag together mean the
        // installer receives a granted content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zenvetia.exam.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(archive.length() > 0);
        // get() throws if no ProgressDialog was shown, so this line also asserts that one exists.
        // A progress of 100 means the download reported completion.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals(100, progress.getProgress());
        assertEquals("正在安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMismatchingArchiveIsDeleted() {
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // The toast text is the signal that the background download has finished. Only after it
        // appears are the file and started-activity checks meaningful.
        waitFor(() -> "下载失败啦，一会儿再试试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(archive.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A download that cannot connect says it failed. */
    @Test
    public void unreachableDownloadSaysItFailed() {
        // The loopback address keeps the failed connection local, so the failure path runs without
        // network access.
        activity.downloadUpdate("http://127.0.0.1:9/update.apk");
        waitFor(() -> "下载失败啦，一会儿再试试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(archive.exists());
    }

    @Test
    public void cancelDoesNothing() throws Exception {
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        // Idling the main looper lets the dismissal run, so the fragment is gone by the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("更新弹窗"));
        // The sleep gives any background work started by cancel time to post results, and the
        // second idle runs them. Without this, the absence checks below could pass only because
        // nothing had run yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(archive.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
