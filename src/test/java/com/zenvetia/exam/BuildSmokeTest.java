/*
 * Fails if the generated ids for R.id.ALT or R.string.app_name move from their pinned values, or
 * if app_name resolves to a different string.
 */
package com.zenvetia.exam;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test public void pinnedIdsKeepTheirValues() {
        assertEquals(2131230720, R.id.ALT);
        assertEquals(0x7F0D001C, R.string.app_name);
        assertEquals("考试题库", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
