/*
 * A horizontal layout that builds two RecyclerViews in code: a list of majors on the left at
 * weight 1 and a list of subjects on the right at weight 2. setMajors creates both adapters, so it
 * must be called before setItemClickListener or setRightSubjects. setItemClickListener also
 * scrolls the left list to the preselected major and reports it to the listener with a null view,
 * which gives the host the chance to load that major's subjects into setRightSubjects. Both
 * adapters get the same majorType, which they compare with the stored chosen major and subject.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.ui.major.MajorDaoUtils;
import com.zenvetia.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 两侧都能滚动的列表控件，左侧为专业列表，右侧为学科列表
 */
public class PianoListLayout extends LinearLayout {

    private Context context;
    private List<String> items = new ArrayList<>();
    private PianoListLeftAdapter leftAdapter;
    private PianoListRightAdapter rightAdapter;

    private String majorType;

    /**
     * Set by setMajors; the left list shows their names in the same order.
     */
    private List<MajorEntity> majors;

    private LinearLayoutManager leftLayoutManager;
    private RecyclerView leftRecycler;

    /**
     * Kept so setRightSubjects can scroll the right list after new data arrives.
     */
    private LinearLayoutManager rightLayoutManager;

    public PianoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Horizontal orientation makes the weights split the width; for example, 900px gives about
        // 300px left and 600px right.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void setupLeftList() {
        leftRecycler = new RecyclerView(context);
        leftLayoutManager = new LinearLayoutManager(context);
        leftLayoutManager.setReverseLayout(false);
        leftRecycler.setLayoutManager(leftLayoutManager);
        leftRecycler.addItemDecoration(new DeviderDecoration(context));

        // Index i of this list matches index i of majors.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < majors.size(); i++) {
            items.add(majors.get(i).getMajorName());
        }

        // Defaults to the first major when no chosen major of this type is found. If several names
        // match, the last match wins.
        int index = 0;
        MajorEntity major = MajorDaoUtils.getChosenMajor(context);
        if (major != null && major.getType().equals(majorType)) {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                if (null != item && item.equals(major.getMajorName())) {
                    index = i;
                }
            }
        }
        leftAdapter = new PianoListLeftAdapter(context, items, majorType, index);
        // A new RecyclerView normally has no layout params yet, so the first branch builds them.
        // The fields are set again afterwards so that both branches end with the same width,
        // height and weight.
        ViewGroup.LayoutParams lp = leftRecycler.getLayoutParams();
        LinearLayout.LayoutParams llp; 
        if(lp == null) {
        	llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }else {
        	 llp = (LinearLayout.LayoutParams) lp;
        }
        
        llp.weight = 1;
        llp.width = 0;
        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        leftRecycler.setLayoutParams(llp);
        leftRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.color_value_f9f9f9));
        leftRecycler.setAdapter(leftAdapter);

        // Added before the right list, so it sits on the left.
        addView(leftRecycler);
    }

    private void setupRightList() {
        RecyclerView rightRecycler = new RecyclerView(context);
        rightLayoutManager = new LinearLayoutManager(context);
        rightLayoutManager.setReverseLayout(false);
        rightRecycler.setLayoutManager(rightLayoutManager);
        rightAdapter = new PianoListRightAdapter(context, majorType);
        rightRecycler.setAdapter(rightAdapter);

        ViewGroup.LayoutParams lp = rightRecycler.getLayoutParams();
        LinearLayout.LayoutParams llp;
        if(lp == null) {
        	llp  = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        }else {
        	 llp = (LinearLayout.LayoutParams) lp;

        }
        
        llp.weight = 2;
        llp.width = 0;
        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rightRecycler.setLayoutParams(llp);
        rightRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // 20dp of left padding separates the subjects from the left column.
        rightRecycler.setPadding((int) Utils.dpToPx(context, 20), 0, 0, 0);

        addView(rightRecycler);
    }

    /**
     * Returns a decoration that keeps the default item offsets and draws nothing.
     */
    private RecyclerView.ItemDecoration getLeftItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        };
    }

    /**
     * The adapter computes the row to scroll to while it takes in the subjects, so the scroll must
     * come after setSubjects.
     */
    public void setRightSubjects(List<SubjectEntity> subjects, MajorEntity major) {
        rightAdapter.setSubjects(subjects, major);
        rightAdapter.notifyDataSetChanged();
        rightAdapter.scrollToSelected(rightLayoutManager);
    }

    public void setMajors(List<MajorEntity> majors, String majorType) {
        this.majors = majors;
        this.majorType = majorType;
        setupLeftList();
        setupRightList();
    }

    public void setData(List<String> data) {
        items.addAll(data);
    }

    /**
     * The listeners must be set before scrollToSelected, because that call reports the preselected
     * position to them.
     */
    public void setItemClickListener(PianoListClickHandler.OnItemClickListener itemClickListener) {
        leftAdapter.setItemClickListener(itemClickListener);
        rightAdapter.setItemClickListener(itemClickListener);
        leftAdapter.scrollToSelected(leftLayoutManager);
    }
}
