/*
 * Checks MinePopupView built on a plain activity from a list of majors. The two majors fill the
 * two subject rows, and the tick follows the major id stored in AccountUtils. Tapping the current
 * row saves that major's id, and the logout row clears the login state and shows a toast. A second
 * popup with one major shows a prompt in the second row instead of a name. All state lives in
 * AccountUtils, so each step reads it back through the same activity context.
 */
package com.zenvetia.exam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.ui.AreaTestSupport;
import com.zenvetia.exam.util.AccountUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MinePopupViewTest extends AreaTestSupport {

    private static MajorEntity major(int id, String name) {
        // Builds a major from an id and a name. The tests compare the id against AccountUtils and
        // the name against the row texts.
        return new MajorEntity(null, id, name, 0, "BACHELOR");
    }

    /** Two majors with the tick on the stored one, a tap moves it, and logout clears the account. */
    @Test
    public void ticksStoredMajorSwitchesAndLogsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stored id 2 is the second major in the list, so the tick must start on the second row
        // and be absent from the first.
        AccountUtils.saveMajorId(activity, 2);
        AccountUtils.setHasLogin(activity, true);
        MinePopupView popup = new MinePopupView(activity, Arrays.asList(major(1, "汉语言文学"), major(2, "行政管理")));
        View root = popup.getContentView();
        assertEquals("汉语言文学", ((TextView) root.findViewById(R.id.tv_subject_first)).getText().toString());
        assertEquals("行政管理", ((TextView) root.findViewById(R.id.tv_subject_another)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_chosen_first).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_chosen_second).getVisibility());

        // Here this row shows the first major, id 1, so the click saves 1 and moves the tick to
        // the first row.
        root.findViewById(R.id.ll_subject_current).performClick();
        assertEquals(1, AccountUtils.getMajorId(activity));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_chosen_first).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_chosen_second).getVisibility());

        frames(); // lets the debounced click listeners take the next tap
        root.findViewById(R.id.tv_login_out).performClick();
        assertFalse(AccountUtils.isLoggedIn(activity));
        assertEquals("账号退出成功", ShadowToast.getTextOfLatestToast());

        // The stored id is 1 after the switch above, so the single major is the ticked one. The
        // second row shows a prompt text in place of a name.
        MinePopupView single = new MinePopupView(activity, Collections.singletonList(major(1, "汉语言文学")));
        assertEquals("再选择一个专业", ((TextView) single.getContentView().findViewById(R.id.tv_subject_another)).getText().toString());
        assertEquals(View.VISIBLE, single.getContentView().findViewById(R.id.iv_chosen_first).getVisibility());
    }
}
