/*
 * Connects ChapterLeftFragment's two recycler views and its empty view to the layout passed to
 * ButterKnife.bind, and sets them to null on unbind.
 */
package com.zenvetia.exam.ui.chapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public class ChapterLeftFragment_ViewBinding implements Unbinder {
    private ChapterLeftFragment target;

    /**
     * Each lookup throws with the field name when an id is missing or the view has another type,
     * so the layout must define rv_left, rv_right and view_no_data.
     */
    public ChapterLeftFragment_ViewBinding(ChapterLeftFragment target, View source) {
        this.target = target;
        
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
        target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'viewNoData'", ZenvetiaEmptyView.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because the first unbind clears the target.
        ChapterLeftFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.rvLeft = null;
        target.rvRight = null;
        target.viewNoData = null;
    }
}
