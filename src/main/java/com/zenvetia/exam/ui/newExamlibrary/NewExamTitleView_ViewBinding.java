/*
 * Binding for the title view. It fills the four icon and group fields by id and type when
 * ButterKnife.bind runs in initView, and clears them on unbind.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class NewExamTitleView_ViewBinding implements Unbinder {
    private NewExamTitleView target;

    public NewExamTitleView_ViewBinding(NewExamTitleView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or its view is of
        // another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answerCard, "field 'ivAnswerCard'", ImageView.class);
        target.ivAnswerConsulting = Utils.findRequiredViewAsType(source, R.id.iv_answer_consulting, "field 'ivAnswerConsulting'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewExamTitleView target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.llRight = null;
        target.ivAnswerCard = null;
        target.ivAnswerConsulting = null;
    }
}
