/*
 * Fills a ChapterLeftHolder's view fields from its item view and clears them again on unbind;
 * ButterKnife.bind on the holder finds this class through the holder's binary name.
 */
package com.zenvetia.exam.ui.chapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class ChapterLeftAdapter$ChapterLeftHolder_ViewBinding implements Unbinder {
    private ChapterLeftAdapter.ChapterLeftHolder target;

    /**
     * Each lookup throws an exception naming the field if the id is missing from the item layout,
     * or if the view has the wrong type in the typed lookups.
     */
    public ChapterLeftAdapter$ChapterLeftHolder_ViewBinding(final ChapterLeftAdapter.ChapterLeftHolder target, View source) {
        this.target = target;
        
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvCount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared the target reference.
        ChapterLeftAdapter.ChapterLeftHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.viewLine = null;
        target.llItem = null;
        target.tvOrder = null;
        target.tvCount = null;
        target.tvName = null;
    }
}
