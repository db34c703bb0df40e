/*
 * Drives GuidingActivity by tapping the image on each of its three pages in order. Each page's
 * ImageView is found by the drawable resource it was created from, not by child index, because a
 * ViewPager's children need not follow page order. tapThrough returns the class of the activity
 * the guide starts, and the test runs the guide twice to compare the first destination with a
 * later one.
 */
package com.zenvetia.exam.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenvetia.exam.R;
import com.zenvetia.exam.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J2: the first-run guide pages on with each tap and its last page opens the next screen. */
public class GuidingTest extends ScreenTest {
    private static final int[] PAGES = {R.drawable.bg_guide_first, R.drawable.bg_guide_second, R.drawable.bg_guide_third};

    /** Taps the image of each page in turn; returns the screen the last tap opens. */
    private static String tapThrough(GuidingActivity activity) {
        ViewPager pager = activity.findViewById(R.id.guide_view_pager);
        for (int page = 0; page < PAGES.length; page++) {
            // Each tap must have advanced the pager by exactly one page.
            assertEquals(page, pager.getCurrentItem());
            pageImage(pager, PAGES[page]).performClick();
            // Lets work posted by the tap run before the next page is checked.
            idle();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View pageImage(ViewGroup pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.guidingImage);
            // Matches on the resource id the shadow recorded for the drawable; if no child shows
            // it, the error names the id.
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) {
                return image;
            }
        }
        throw new AssertionError("no page shows drawable " + drawable);
    }

    @Test
    public void lastPageOpensTheDegreeChoiceOnceThenTheHomePage() {
        GuidingActivity first = Robolectric.buildActivity(GuidingActivity.class).setup().get();
        assertEquals("com.zenvetia.exam.ui.LauncherSelectActivity", tapThrough(first));
        // After the first pass the launcher-select flag reads false, and the second guide, in the
        // same test, goes to HomePageActivity instead.
        assertFalse(AccountUtils.isLauncherSelectNeeded(first));

        GuidingActivity later = Robolectric.buildActivity(GuidingActivity.class).setup().get();
        assertEquals("com.zenvetia.exam.ui.home.HomePageActivity", tapThrough(later));
    }
}
