/*
 * Robolectric tests of HomePageActivity. The @Before step stores location 11 and major 1, so every
 * test starts with a location and a chosen major. Each test then logs in or not, may store a
 * subject, starts the page and waits on views or stored values that the server answers fill in.
 * The tests cover what each entry starts, the login prompt when logged out, the last-exercise row,
 * reuse of earlier answers when the server fails, and the ad popup, a DialogFragment tagged "ad".
 * The static helpers are package-visible so other tests here can reuse them.
 */
package com.zenvetia.exam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.login.ZenvetiaSignInActivity;
import com.zenvetia.exam.ui.MajorSwitchActivity;
import com.zenvetia.exam.ui.area.ChooseAreaActivity;
import com.zenvetia.exam.ui.chapter.ChapterActivity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.NewHomeWorkResultActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.IndicatorDialog;
import com.zenvetia.exam.util.PreferenceUtil;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomePageActivityTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; location 11 named 北京市 is what tv_location and the MajorSwitchActivity
     * intent are later checked against.
     */
    @Before
    public void chooseMajor() throws Exception {
        AccountUtils.setLocationId(context, 11);
        AccountUtils.setChooseLocation(context, "北京市");
        HomeFixtures.chooseMajor(context, 1, "BACHELOR", "汉语言文学");
    }

    /**
     * setup() drives the activity through create, start and resume, so the page is shown and its
     * start-up work has begun when this returns.
     */
    static HomePageActivity start() {
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of the window that holds rl_chapter.
     */
    static View head(HomePageActivity activity) {
        return activity.findViewById(R.id.rl_chapter).getRootView();
    }

    /** J7, logged in: what the page asks for on start reaches the screen and the account. */
    @Test
    public void loggedInStartFillsThePage() {
        HomeFixtures.logIn(context);
        // The identifier an OAID provider stores; nothing else gives a device id on this SDK.
        PreferenceUtil.getInstance(context).putString("devices_ids_oaid", "oaid-home-test");
        HomePageActivity activity = start();
        // The page counts as settled only once three results are in: a stored subject, a
        // real-paper total other than "0" and the config flag at 1. Waiting on just one would race
        // the others.
        waitFor(() -> MajorDaoUtils.getChosenSubject(context) != null
                && !text(activity.getWindow().getDecorView(), R.id.tv_real_total_count).equals("0")
                && AccountUtils.getHasConfig(context) == 1);

        SubjectEntity subject = MajorDaoUtils.getChosenSubject(context);
        // No subject was stored before start, so 101 is the one the page picked and stored from
        // the server.
        assertEquals(101, subject.getSubjectId());
        assertEquals("北京市", text(activity.getWindow().getDecorView(), R.id.tv_location));
        assertEquals("中国近现代史纲要", text(activity.getWindow().getDecorView(), R.id.tv_name_subject));
        View root = activity.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.tv_real_total_count));
        assertEquals("0", text(root, R.id.tv_real_done_count));
        // Chapter totals, the daily count "已完成0/5" and the consult URL arrive separately, so they
        // get their own wait.
        waitFor(() -> !text(root, R.id.tv_chapter_total_count).equals("0")
                && text(root, R.id.tv_count_question).equals("已完成0/5")
                && AccountUtils.getConsultUrl(context).contains("/page/consult.html"));
        // The new student has no record, so the last-exercise row stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.rl_has_last_record).getVisibility());
        RecyclerView courses = activity.findViewById(R.id.ry_free_course);
        waitFor(() -> courses.getAdapter().getItemCount() == 3);
        assertFalse(AccountUtils.isVip(context));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_advise).getVisibility());
        // An IndicatorDialog must be among all dialogs shown, not only the latest.
        assertTrue(shownIndicator());
    }

    /**
     * Scans every dialog shown so far, since a later dialog may have become the latest after the
     * indicator.
     */
    private static boolean shownIndicator() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof IndicatorDialog) return true;
        }
        return false;
    }

    /** J7: a VIP account's flag comes from the server and hides the consult entry. */
    @Test
    public void vipHidesTheConsultEntry() {
        // Student 10001 is the account the server answers as VIP, apart from the ids logIn hands
        // out from 70001.
        AccountUtils.setUserId(context, "10001");
        AccountUtils.setHasLogin(context, true);
        HomePageActivity activity = start();
        waitFor(() -> activity.findViewById(R.id.tv_advise).getVisibility() == View.GONE);
        assertTrue(AccountUtils.isVip(context));
    }

    /** J7, logged out: guarded entries ask to log in, then open the sign-in screen; consult is open. */
    @Test
    public void loggedOutEntriesAskToLogIn() {
        HomePageActivity activity = start();
        // Logged out, the chapter entry shows an AlertDialog and starts nothing until that dialog
        // is confirmed.
        activity.findViewById(R.id.rl_chapter).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(login);
        assertNull(shadowOf(activity).getNextStartedActivity());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work queued by the click run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZenvetiaSignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The location entry is guarded too: logged out, a click starts nothing.
        activity.findViewById(R.id.tv_location).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Consult is not guarded; it opens the web page with the title 咨询 even when logged out.
        activity.findViewById(R.id.tv_advise).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenvetiaWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("咨询", web.getStringExtra("title"));
        // Logged out, the chapter total stays at "0".
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tv_chapter_total_count));
    }

    /** J7, logged in: each entry opens its screen. */
    @Test
    public void entriesOpenTheirScreens() {
        HomeFixtures.logIn(context);
        HomeFixtures.chooseSubject(context, 101, "中国近现代史纲要", 1, "BACHELOR");
        HomePageActivity activity = start();

        // The area screen gets fromHomePage true, which makes it store the location and close
        // instead of going home.
        activity.findViewById(R.id.tv_location).performClick();
        Intent area = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAreaActivity.class.getName(), area.getComponent().getClassName());
        assertTrue(area.getBooleanExtra("fromHomePage", false));

        activity.findViewById(R.id.tv_name_subject).performClick();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(MajorSwitchActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(1, subject.getIntExtra("majorId", 0));
        // The subject entry passes the major id and location id stored in @Before.
        assertEquals(11, subject.getIntExtra("locationId", 0));

        activity.findViewById(R.id.rl_real).performClick();
        Intent papers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), papers.getComponent().getClassName());
        assertEquals(101, papers.getIntExtra("subjectId", 0));
        // The real-paper entry opens ChapterActivity in paper mode, type 1, for the stored
        // subject.
        assertEquals(1, papers.getIntExtra("type", -1));
    }

    /** J7: a failing server leaves the last good answers on the page. */
    @Test
    public void cacheServesTheLastGoodAnswer() {
        HomeFixtures.logIn(context);
        HomeFixtures.chooseSubject(context, 101, "中国近现代史纲要", 1, "BACHELOR");
        HomePageActivity first = start();
        RecyclerView courses = first.findViewById(R.id.ry_free_course);
        waitFor(() -> courses.getAdapter().getItemCount() == 3
                && text(first.getWindow().getDecorView(), R.id.tv_real_total_count).equals("2"));

        // Once the first page has filled, the server is pointed at a local port expected to refuse
        // connections. The second page must still show 3 courses and a total of 2, so these come
        // from what the first load kept.
        System.setProperty("exam.server", "http://127.0.0.1:9/");
        HomePageActivity second = start();
        RecyclerView cached = second.findViewById(R.id.ry_free_course);
        waitFor(() -> cached.getAdapter().getItemCount() == 3
                && text(second.getWindow().getDecorView(), R.id.tv_real_total_count).equals("2"));
    }

    /** J19: an unsubmitted chapter record resumes; a submitted paper opens its result. */
    @Test
    public void lastExerciseResumesOrShowsResult() throws Exception {
        int student = HomeFixtures.logIn(context);
        HomeFixtures.chooseSubject(context, 101, "中国近现代史纲要", 1, "BACHELOR");
        // An open chapter record for node 1011 is what the last-exercise row must show and resume.
        int node = HomeFixtures.openNode(student, 1011);
        HomePageActivity activity = start();
        View row = activity.findViewById(R.id.rl_has_last_record);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("第一节 选择与判断", text(row, R.id.tv_last_exercise));
        row.performClick();
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeworkActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(node, resume.getIntExtra("recordId", 0));
        assertEquals("CHAPTER_EXERCISE", resume.getStringExtra("questionStatus"));

        // A paper record is opened and submitted after the node, and the second page's row is then
        // expected to show this paper instead of the node.
        int paper = HomeFixtures.openPaper(student, "ZT101-202304");
        HomeFixtures.submit(student, paper);
        HomePageActivity again = start();
        View last = again.findViewById(R.id.rl_has_last_record);
        // Visibility alone is not enough; the row's text must also name the paper rather than the
        // node.
        waitFor(() -> last.getVisibility() == View.VISIBLE && text(last, R.id.tv_last_exercise).contains("2023年4月"));
        last.performClick();
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(NewHomeWorkResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(paper, result.getIntExtra("recordId", 0));
    }

    /** J21: the stand-in's popup for the major; H5 opens the web page with the channel. */
    @Test
    public void h5AdOpensTheWebPage() {
        HomePageActivity activity = start();
        // The popup for major 1 arrives as a DialogFragment tagged ad; its image view is what a
        // user taps.
        DialogFragment ad = waitForFragment(activity, "ad");
        ad.getView().findViewById(R.id.iv_image).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenvetiaWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL doubles as the failure message, and the channel placeholder is expected in
        // braces exactly as written.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("/page/activity.html?channel={android_app}"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap and an idle, the popup fragment is gone from the fragment manager.
        assertNull(activity.getFragmentManager().findFragmentByTag("ad"));
    }

    /** J21: a native gotochapterlist popup opens the chapter list of its subject. */
    @Test
    public void nativeAdOpensTheChapterList() {
        // Replaces the major from @Before with major 2, whose popup is expected to lead to the
        // chapter list of subject 101.
        HomeFixtures.chooseMajor(context, 2, "BACHELOR", "行政管理");
        HomePageActivity activity = start();
        DialogFragment ad = waitForFragment(activity, "ad");
        ad.getView().findViewById(R.id.iv_image).performClick();
        // The chapter list is started only after the main looper has run the work queued by the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chapters = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(101, chapters.getIntExtra("subjectId", 0));
        assertEquals(0, chapters.getIntExtra("type", -1));
    }

    /**
     * Waits for the fragment to be added and for its view to exist, because callers click a view
     * inside it; the cast assumes the tagged fragment is a DialogFragment.
     */
    DialogFragment waitForFragment(HomePageActivity activity, String tag) {
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }
}
