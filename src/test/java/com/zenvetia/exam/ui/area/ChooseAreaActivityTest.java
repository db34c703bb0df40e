package com.zenvetia.exam.ui.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.AreaTestSupport;
import com.zenvetia.exam.ui.LauncherSelectActivity;
import com.zenvetia.exam.ui.MajorSwitchActivity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChooseAreaActivityTest extends AreaTestSupport {

    private final Context context = RuntimeEnvironment.getApplication();

    private ChooseAreaActivity open(boolean fromHomePage) {
        Intent intent = new Intent(context, ChooseAreaActivity.class).putExtra("fromHomePage", fromHomePage);
        ChooseAreaActivity activity = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_area);
        waitFor(() -> list.getAdapter() != null);
        frames();
        return activity;
    }

    private void tapCity(ChooseAreaActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_area);
        tapRow(list, rowOf(list, R.id.tv_city, name));
    }

    /** J3: the hot grid and the A-Z list come from the server, and the index bar jumps to its letter. */
    @Test
    public void showsHotGridAndListAndIndexJumps() {
        ChooseAreaActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.rv_area);
        RecyclerView hot = activity.findViewById(R.id.rv_common_location);
        assertEquals(6, hot.getAdapter().getItemCount());
        assertEquals(1 + 24, list.getAdapter().getItemCount());
        assertEquals(18, rowOf(list, R.id.tv_city, "上海市"));

        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findLastVisibleItemPosition() < 18);
        AreaIndexView index = activity.findViewById(R.id.area_index);
        float y = Utils.dpToPx(activity, 20f) * 10 + 1; // row 10 of the bar is "S"
        index.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        frames();
        assertTrue(layout.findFirstVisibleItemPosition() <= 18 && 18 <= layout.findLastVisibleItemPosition());
    }

    /** The located city is offered; confirming it without a chosen major opens the degree choice. */
    @Test
    public void locatedCityWithoutMajorOpensLauncherSelect() {
        ChooseAreaActivity activity = open(false);
        AccountUtils.setCityName(activity, "广东省");
        EventBus.getDefault().post(new LocationEvent(true));
        frames();
        assertEquals("广东省", ((TextView) activity.findViewById(R.id.tv_local_location)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_base_positive).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(44, next.getIntExtra("locationId", 0));
        assertEquals("广东省", next.getStringExtra("locationName"));
    }

    /** The chosen major and subject are offered at the tapped location: it is stored and home opens. */
    @Test
    public void offeredChoiceStoresLocationAndGoesHome() {
        storeChoice(context, 1, "汉语言文学", "BACHELOR", 101);
        ChooseAreaActivity activity = open(false);
        tapRow(activity.findViewById(R.id.rv_common_location), 2); // 广东省
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(44, AccountUtils.getLocationId(context));
        assertEquals("广东省", AccountUtils.getChooseLocation(context));
        assertFalse(AccountUtils.isAreaFlag(context));
        assertEquals(1, MajorDaoUtils.getChosenMajor(context).getMajorId());
    }

    /** From the home page the same case stores the location and closes the screen. */
    @Test
    public void offeredChoiceFromHomeStoresLocationAndCloses() {
        storeChoice(context, 1, "汉语言文学", "BACHELOR", 101);
        ChooseAreaActivity activity = open(true);
        tapCity(activity, "江苏省");
        waitFor(activity::isFinishing);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(32, AccountUtils.getLocationId(context));
        assertEquals("江苏省", AccountUtils.getChooseLocation(context));
    }

    /** A location that does not offer the chosen major sends the home-page user to the major switch. */
    @Test
    public void notOfferedFromHomeOpensMajorSwitch() {
        storeChoice(context, 2, "行政管理", "BACHELOR", 121);
        ChooseAreaActivity activity = open(true);
        tapCity(activity, "青海省");
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MajorSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromArea", false));
        assertEquals(63, next.getIntExtra("locationId", 0));
        assertEquals(2, next.getIntExtra("majorId", 0));
        assertEquals("BACHELOR", next.getStringExtra("majorType"));
    }

    /** The same on a first run goes back to the degree choice, and nothing is stored. */
    @Test
    public void notOfferedOnFirstRunOpensLauncherSelect() {
        storeChoice(context, 2, "行政管理", "BACHELOR", 121);
        ChooseAreaActivity activity = open(false);
        tapCity(activity, "西藏自治区");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(54, next.getIntExtra("locationId", 0));
        assertTrue(AccountUtils.isAreaFlag(context));
        assertFalse(activity.isFinishing());
    }
}
