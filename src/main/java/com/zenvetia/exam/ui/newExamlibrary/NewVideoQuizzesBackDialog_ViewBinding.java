/*
 * Connects a NewVideoQuizzesBackDialog to its layout by finding five TextViews by id and storing
 * them in the dialog's package-visible fields. unbind reverses this by nulling those fields and
 * dropping the dialog reference.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class NewVideoQuizzesBackDialog_ViewBinding implements Unbinder {
    private NewVideoQuizzesBackDialog target;

    public NewVideoQuizzesBackDialog_ViewBinding(NewVideoQuizzesBackDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so the layout
        // must contain all five ids.
        target.itemQuizzesSubmitTitle = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_title, "field 'itemQuizzesSubmitTitle'", TextView.class);
        target.itemQuizzesSubmitContent = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_content, "field 'itemQuizzesSubmitContent'", TextView.class);
        target.itemQuizzesSubmitContentLine = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_content_line, "field 'itemQuizzesSubmitContentLine'", TextView.class);
        target.itemQuizzesSubmitCancel = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_cancel, "field 'itemQuizzesSubmitCancel'", TextView.class);
        target.itemQuizzesSubmitBtn = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_btn, "field 'itemQuizzesSubmitBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        NewVideoQuizzesBackDialog target = this.target;
        // A second unbind finds the reference already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemQuizzesSubmitTitle = null;
        target.itemQuizzesSubmitContent = null;
        target.itemQuizzesSubmitContentLine = null;
        target.itemQuizzesSubmitCancel = null;
        target.itemQuizzesSubmitBtn = null;
    }
}
