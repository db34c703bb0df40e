/*
 * Checks that each degree button on the launcher select screen starts the major choice screen with
 * its degree type and with the location id and name passed in through the screen's intent.
 */
package com.zenvetia.exam.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherSelectActivityTest extends AreaTestSupport {

    /**
     * Looks through the whole window for views by content description and takes the first; it
     * throws if none matches.
     */
    private static View labelled(LauncherSelectActivity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** J4: 本科 and 专科 open the major choice with the degree and the location. */
    @Test
    public void degreeOpensMajorChoiceWithLocation() {
        Intent intent = LauncherSelectActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 44, "广东省");
        LauncherSelectActivity activity = Robolectric.buildActivity(LauncherSelectActivity.class, intent).setup().get();
        // Lets due frames run so the labelled views are in place before they are looked up.
        frames();

        labelled(activity, "本科").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MajorChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BACHELOR", next.getStringExtra("type"));
        assertEquals(44, next.getIntExtra("locationId", 0));
        assertEquals("广东省", next.getStringExtra("locationName"));

        labelled(activity, "专科").performClick();
        // Each tap queues one started intent, so this read gets the associate intent, not the
        // bachelor one again.
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ASSOCIATE", next.getStringExtra("type"));
        assertEquals(44, next.getIntExtra("locationId", 0));
    }
}
