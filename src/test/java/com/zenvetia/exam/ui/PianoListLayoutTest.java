/*
 * Exercises the two-list layout on its own in a bare activity, with majors on the left and
 * subjects on the right. The test stores a chosen major and subject and sets the majors. Attaching
 * a listener must at once report the stored major as a left tap. The chosen rows must show in red
 * and the others in the default colour. Clicks on either side must reach the listener with their
 * position and, on the right, the major.
 */
package com.zenvetia.exam.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.view.PianoListClickHandler;
import com.zenvetia.exam.view.PianoListLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PianoListLayoutTest extends AreaTestSupport {

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The stored major and subject are preselected; taps on either side reach the listener. */
    @Test
    public void preselectsStoredChoiceAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        storeChoice(activity, 2, "行政管理", "BACHELOR", 121);
        // The major id goes into the account values as well as the stored choice, as the screens
        // save it.
        AccountUtils.saveMajorId(activity, 2);
        MajorEntity second = new MajorEntity(null, 2, "行政管理", 0, "BACHELOR");
        PianoListLayout piano = new PianoListLayout(activity, null);
        activity.setContentView(piano);
        piano.setMajors(Arrays.asList(new MajorEntity(null, 1, "汉语言文学", 0, "BACHELOR"), second), "BACHELOR");

        List<String> taps = new ArrayList<>();
        piano.setItemClickListener(new PianoListClickHandler.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                taps.add("left " + position);
            }

            @Override
            public void onItemClick(View subjects, int position, MajorEntity major) {
                taps.add("right " + position + " " + major.getMajorName());
            }
        });
        // Attaching the listener already reports one left click at position 1, the stored major's
        // row, before any tap.
        assertEquals(Arrays.asList("left 1"), taps);

        // The subject with id -3 sits at position 0 as the header, so the real subjects are at
        // positions 1 and 2.
        SubjectEntity header = new SubjectEntity(null, -3, "专业课", 0, 2, 0, "BACHELOR");
        piano.setRightSubjects(Arrays.asList(header,
                new SubjectEntity(null, 121, "行政组织理论", 2, 2, 0, "BACHELOR"),
                new SubjectEntity(null, 122, "公共政策", 2, 2, 0, "BACHELOR")), second);
        // The layout's first child is the left list and its second the right list.
        RecyclerView left = (RecyclerView) piano.getChildAt(0);
        RecyclerView right = (RecyclerView) piano.getChildAt(1);
        int red = ContextCompat.getColor(activity, R.color.red);
        assertEquals(red, ((TextView) row(left, 1).itemView).getCurrentTextColor());
        // A right row is a ViewGroup whose first child is the subject name.
        TextView name = (TextView) ((ViewGroup) row(right, 1).itemView).getChildAt(0);
        assertEquals("行政组织理论", name.getText().toString());
        assertEquals(red, name.getCurrentTextColor());
        TextView other = (TextView) ((ViewGroup) row(right, 2).itemView).getChildAt(0);
        // Subject 122 is not the stored one, so it keeps the default colour.
        assertEquals(ContextCompat.getColor(activity, R.color.color_value_323232), other.getCurrentTextColor());

        // Clicking the name view of right row 2 reports position 2 with the current major; the
        // left row click that follows reports position 0.
        other.performClick();
        row(left, 0).itemView.performClick();
        assertEquals(Arrays.asList("left 1", "right 2 行政管理", "left 0"), taps);
    }
}
