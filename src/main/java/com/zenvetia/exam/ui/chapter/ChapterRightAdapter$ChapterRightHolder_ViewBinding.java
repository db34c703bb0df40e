/*
 * Sets a ChapterRightHolder's divider, row, name and count fields from its item view and clears
 * them on unbind; ButterKnife.bind on the holder reaches this class through the holder's binary
 * name.
 */
package com.zenvetia.exam.ui.chapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class ChapterRightAdapter$ChapterRightHolder_ViewBinding implements Unbinder {
    private ChapterRightAdapter.ChapterRightHolder target;

    /**
     * The name is bound from tv_node_name and the count from tv_count; a missing id or a wrong
     * view type throws with the field name.
     */
    public ChapterRightAdapter$ChapterRightHolder_ViewBinding(final ChapterRightAdapter.ChapterRightHolder target, View source) {
        this.target = target;
        
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind throws because target is already null.
        ChapterRightAdapter.ChapterRightHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.viewLine = null;
        target.llItem = null;
        target.tvName = null;
        target.tvCount = null;
    }
}
