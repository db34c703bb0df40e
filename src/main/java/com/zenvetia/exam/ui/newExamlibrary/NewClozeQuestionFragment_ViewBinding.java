/*
 * Looks up the fragment's seven views by id in the inflated layout and stores them in its
 * package-private fields; a missing id or wrong view type fails through
 * Utils.findRequiredViewAsType. ButterKnife.bind in onCreateView creates this object and returns
 * it as the Unbinder. unbind sets every view field back to null and clears its own target, so a
 * second unbind throws IllegalStateException; the fragment's delayed callbacks therefore check its
 * views for null.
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

public class NewClozeQuestionFragment_ViewBinding implements Unbinder {
  private NewClozeQuestionFragment target;

  public NewClozeQuestionFragment_ViewBinding(NewClozeQuestionFragment target, View source) {
    this.target = target;

    target.clozeQuestionTitleScore = Utils.findRequiredViewAsType(source, R.id.cloze_question_title_score, "field 'clozeQuestionTitleScore'", TextView.class);
    target.clozeQuestionTitleName = Utils.findRequiredViewAsType(source, R.id.cloze_question_title_name, "field 'clozeQuestionTitleName'", TextView.class);
    target.clozeQuestionBody = Utils.findRequiredViewAsType(source, R.id.cloze_question_body, "field 'clozeQuestionBody'", NewExamQuestionView.class);
    target.clozeOptionViewpager = Utils.findRequiredViewAsType(source, R.id.cloze_option_viewpager, "field 'clozeOptionViewpager'", ViewPager.class);
    target.clozeOptionSplitview = Utils.findRequiredViewAsType(source, R.id.cloze_option_splitview, "field 'clozeOptionSplitview'", SplitView.class);
    target.examSynthesiseQuestionSlidingLayout = Utils.findRequiredViewAsType(source, R.id.exam_synthesise_question_sliding_layout, "field 'examSynthesiseQuestionSlidingLayout'", RelativeLayout.class);
    target.questionSlidingImage = Utils.findRequiredViewAsType(source, R.id.question_sliding_image, "field 'questionSlidingImage'", TextView.class);
  }

  @Override
  public void unbind() {
    NewClozeQuestionFragment target = this.target;
    // A cleared target marks this binding as used up; unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clozeQuestionTitleScore = null;
    target.clozeQuestionTitleName = null;
    target.clozeQuestionBody = null;
    target.clozeOptionViewpager = null;
    target.clozeOptionSplitview = null;
    target.examSynthesiseQuestionSlidingLayout = null;
    target.questionSlidingImage = null;
  }
}
