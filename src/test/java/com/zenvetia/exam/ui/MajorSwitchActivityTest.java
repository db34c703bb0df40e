/*
 * Tests the major switch screen, which pages majors by degree under tabs. Each case stores a
 * chosen major and subject first. It then opens the screen for the bachelor degree at a location,
 * waits for the pager adapter, runs frames and takes page fragments from the support fragment
 * manager by index. One case taps a major and then a subject and checks the new choice is stored.
 * The other checks that a page with no majors still lists the stored major's subjects.
 */
package com.zenvetia.exam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MajorSwitchActivityTest extends AreaTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** J6: tabs with the location's majors; a major shows its subjects; a subject is stored and closes. */
    @Test
    public void tappedSubjectIsStoredAndCloses() {
        storeChoice(app, 1, "汉语言文学", "BACHELOR", 101);
        // The major id 1 and location 44 passed here match the stored choice and the location
        // values asserted below.
        Intent intent = MajorSwitchActivity.Companion.createIntent(app, "BACHELOR", 1, 44, "广东省", false);
        MajorSwitchActivity activity = Robolectric.buildActivity(MajorSwitchActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        frames();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("本科", tabs.getTabAt(0).getText().toString());
        assertEquals("专科", tabs.getTabAt(1).getText().toString());

        // Fragment 0 is the bachelor page under the first tab.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView majors = page.requireView().findViewById(R.id.rv_major);
        RecyclerView subjects = page.requireView().findViewById(R.id.rv_subject);
        // Four is the subject row count before any tap, counting every item the adapter holds.
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 4);
        assertEquals(2, majors.getAdapter().getItemCount());

        // Rows are found by their text rather than a fixed position, so header rows or a change of
        // order do not shift the tap.
        tapRow(majors, rowOf(majors, R.id.tv_major, "行政管理"));
        // Tapping a major reloads the subject list, so the test waits for the wanted subject to
        // appear before tapping it.
        waitFor(() -> rowOf(subjects, R.id.tv_subject, "行政组织理论") >= 0);
        tapRow(subjects, rowOf(subjects, R.id.tv_subject, "行政组织理论"));

        SubjectEntity subject = MajorDaoUtils.getChosenSubject(app);
        assertEquals(121, subject.getSubjectId());
        MajorEntity major = MajorDaoUtils.getChosenMajor(app);
        assertEquals(2, major.getMajorId());
        assertEquals("BACHELOR", major.getType());
        assertEquals(44, AccountUtils.getLocationId(app));
        assertEquals("广东省", AccountUtils.getChooseLocation(app));
        // Choosing a subject also stores the major of the page and the location, and closes the
        // screen.
        assertTrue(activity.isFinishing());
    }

    /** A degree with no majors at the location (专科 in 青海省) still lists the stored major's subjects. */
    @Test
    public void pageWithoutMajorsListsTheStoredSubjects() {
        storeChoice(app, 1, "汉语言文学", "BACHELOR", 101);
        Intent intent = MajorSwitchActivity.Companion.createIntent(app, "BACHELOR", 1, 63, "青海省", false);
        MajorSwitchActivity activity = Robolectric.buildActivity(MajorSwitchActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        frames();

        // Fragment 1 is the associate page, and its arguments confirm that type.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals("ASSOCIATE", page.requireArguments().getString("majorType"));
        RecyclerView subjects = page.requireView().findViewById(R.id.rv_subject);
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 4);
        // No major adapter is set when the degree has no majors at this location, yet the subject
        // list still fills.
        assertNull(((RecyclerView) page.requireView().findViewById(R.id.rv_major)).getAdapter());
        // Only viewing the page must not replace the stored subject.
        assertEquals(101, MajorDaoUtils.getChosenSubject(app).getSubjectId());
    }
}
