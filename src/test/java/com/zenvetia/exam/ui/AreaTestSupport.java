package com.zenvetia.exam.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.base.BaseRecyclerAdapter;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;

/** What the area, major and subject tests share: a stored choice, frames, and taps on list rows. */
public abstract class AreaTestSupport extends AppTest {

    /**
     * ButterKnife's debounced clicks stay off until a task they post on the main looper runs, so a
     * test that ends right after such a click leaves them off for the next test in this JVM.
     */
    @Before
    public void enableDebouncedClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores major and subject as the screens store a user's choice. */
    protected static void storeChoice(Context context, int majorId, String majorName, String type, int subjectId) {
        MajorDaoUtils.saveChosenMajor(context, new MajorEntity(null, majorId, majorName, 1, type));
        MajorDaoUtils.saveChosenSubject(context, new SubjectEntity(null, subjectId, "", 1, majorId, 1, type));
    }

    /** Lets the main looper run the frames (layout, data-binding passes) that are due. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Taps the row at an adapter position as the list shows it: the adapter makes and binds its
     * view, which then gets the click.
     */
    @SuppressWarnings("unchecked")
    protected static View tapRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        return holder.itemView;
    }

    /** The adapter position of the row whose TextView textId shows text, or -1. */
    @SuppressWarnings("unchecked")
    protected static int rowOf(RecyclerView list, int textId, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == BaseRecyclerAdapter.TYPE_HEADER) {
                continue; // the header view lives in the list itself
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView view = holder.itemView.findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return i;
            }
        }
        return -1;
    }
}
