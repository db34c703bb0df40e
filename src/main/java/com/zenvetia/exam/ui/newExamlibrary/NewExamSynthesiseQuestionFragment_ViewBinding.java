/*
 * Binding for the composite-question fragment. When constructed, it finds each of the fragment's
 * six view fields in the inflated layout by id and expected type, and on unbind it sets them all
 * back to null. ButterKnife.bind in the fragment's inflateView creates it, and the fragment keeps
 * it as the Unbinder it returns from getUnbinder.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.SplitView;

public class NewExamSynthesiseQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which clears it first so that a second unbind call can be detected.
     */
    private NewExamSynthesiseQuestionFragment target;

    public NewExamSynthesiseQuestionFragment_ViewBinding(NewExamSynthesiseQuestionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or its view has a
        // different type. The quoted field name goes into that error message.
        target.fragmentExamSynthesiseQuestionTitle = Utils.findRequiredViewAsType(source, R.id.fragment_exam_synthesise_question_title, "field 'fragmentExamSynthesiseQuestionTitle'", TextView.class);
        target.fragmentExamSynthesiseQuestionTopicOfDry = Utils.findRequiredViewAsType(source, R.id.fragment_exam_synthesise_question_topicOfDry, "field 'fragmentExamSynthesiseQuestionTopicOfDry'", NewExamQuestionView.class);
        target.examSynthesiseQuestionSlidingImage = Utils.findRequiredViewAsType(source, R.id.exam_synthesise_question_sliding_image, "field 'examSynthesiseQuestionSlidingImage'", TextView.class);
        target.fragmentExamSynthesiseQuestionViewPage = Utils.findRequiredViewAsType(source, R.id.fragment_exam_synthesise_question_viewPage, "field 'fragmentExamSynthesiseQuestionViewPage'", ViewPager.class);
        target.fragmentExamSynthesiseQuestionLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exam_synthesise_question_layout, "field 'fragmentExamSynthesiseQuestionLayout'", SplitView.class);
        target.questionSlidingLayout = Utils.findRequiredViewAsType(source, R.id.question_sliding_layout, "field 'questionSlidingLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewExamSynthesiseQuestionFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fields are null, so posted work and late callbacks must null-check them,
        // as showSelectedSubQuestion does.
        target.fragmentExamSynthesiseQuestionTitle = null;
        target.fragmentExamSynthesiseQuestionTopicOfDry = null;
        target.examSynthesiseQuestionSlidingImage = null;
        target.fragmentExamSynthesiseQuestionViewPage = null;
        target.fragmentExamSynthesiseQuestionLayout = null;
        target.questionSlidingLayout = null;
    }
}
