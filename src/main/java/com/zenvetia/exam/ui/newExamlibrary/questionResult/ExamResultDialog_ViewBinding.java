/*
 * Binds the dialog's views by id onto its package-visible fields and wires the clickable ones to
 * onViewClicked, in the form a ButterKnife binding takes. The constructor looks up every view
 * inside source and fails if a required id is missing or the view has the wrong type. Six of the
 * views get a debounced click listener that passes the clicked view to target.onViewClicked, which
 * tells them apart by id. Those six views are also kept in fields of this class so unbind can
 * detach their listeners after clearing the target's fields; unbind may run only once.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public class ExamResultDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also marks the binding as already cleared.
     */
    private ExamResultDialog target;

    /**
     * Kept separately from the target's fields so their listeners can still be removed after those
     * fields are nulled.
     */
    private View ivBackView;
    private View examFindResultView;
    private View questionAnalysisIntoView;
    private View questionRefeshIntoView;
    private View questionNextKnowledgeView;
    private View questionConsultingView;

    public ExamResultDialog_ViewBinding(ExamResultDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent; the description string names the field
        // and method for that error. castView then checks the type.
        View ivBackClickView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackClickView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBackClickView;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap cannot start
        // two navigations.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbarNewQuestion = Utils.findRequiredViewAsType(source, R.id.toolbar_new_question, "field 'toolbarNewQuestion'", RelativeLayout.class);
        View examFindResultClickView = Utils.findRequiredView(source, R.id.exam_find_result, "field 'examFindResult' and method 'onViewClicked'");
        target.examFindResult = Utils.castView(examFindResultClickView, R.id.exam_find_result, "field 'examFindResult'", Button.class);
        examFindResultView = examFindResultClickView;
        // Forwards to the same onViewClicked as the others; what happens then depends only on
        // whether that method has a branch for this id.
        examFindResultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.NoDataLayout = Utils.findRequiredViewAsType(source, R.id.NoDataLayout, "field 'NoDataLayout'", ZenvetiaEmptyView.class);
        target.examResultDialog = Utils.findRequiredViewAsType(source, R.id.exam_result_dialog, "field 'examResultDialog'", RecyclerView.class);
        View questionAnalysisIntoClickView = Utils.findRequiredView(source, R.id.question_analysisInto, "field 'questionAnalysisInto' and method 'onViewClicked'");
        target.questionAnalysisInto = Utils.castView(questionAnalysisIntoClickView, R.id.question_analysisInto, "field 'questionAnalysisInto'", TextView.class);
        questionAnalysisIntoView = questionAnalysisIntoClickView;
        questionAnalysisIntoClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View questionRefeshIntoClickView = Utils.findRequiredView(source, R.id.question_refeshInto, "field 'questionRefeshInto' and method 'onViewClicked'");
        target.questionRefeshInto = Utils.castView(questionRefeshIntoClickView, R.id.question_refeshInto, "field 'questionRefeshInto'", TextView.class);
        questionRefeshIntoView = questionRefeshIntoClickView;
        questionRefeshIntoClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View questionNextKnowledgeClickView = Utils.findRequiredView(source, R.id.question_nextKonwledge, "field 'questionNextKonwledge' and method 'onViewClicked'");
        target.questionNextKonwledge = Utils.castView(questionNextKnowledgeClickView, R.id.question_nextKonwledge, "field 'questionNextKonwledge'", TextView.class);
        questionNextKnowledgeView = questionNextKnowledgeClickView;
        questionNextKnowledgeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bottom bar container is only bound; its child buttons carry the listeners.
        target.questionBottomBarLayout = Utils.findRequiredViewAsType(source,
                R.id.question_bottomBarLayout, "field 'questionBottomBarLayout'", LinearLayout.class);
        View questionConsultingClickView = Utils.findRequiredView(source, R.id.question_consultingk, "field 'questionConsultingk' and method 'onViewClicked'");
        target.questionConsultingk = Utils.castView(questionConsultingClickView, R.id.question_consultingk, "field 'questionConsultingk'", ImageView.class);
        questionConsultingView = questionConsultingClickView;
        questionConsultingClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local so that this.target can be cleared first; a second
        // unbind call then finds null and throws.
        ExamResultDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.toolbarNewQuestion = null;
        target.examFindResult = null;
        target.NoDataLayout = null;
        target.examResultDialog = null;
        target.questionAnalysisInto = null;
        target.questionRefeshInto = null;
        target.questionNextKonwledge = null;
        target.questionBottomBarLayout = null;
        target.questionConsultingk = null;

        // Removing the listeners drops the anonymous listeners, which each hold a reference to the
        // dialog.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        examFindResultView.setOnClickListener(null);
        examFindResultView = null;
        questionAnalysisIntoView.setOnClickListener(null);
        questionAnalysisIntoView = null;
        questionRefeshIntoView.setOnClickListener(null);
        questionRefeshIntoView = null;
        questionNextKnowledgeView.setOnClickListener(null);
        questionNextKnowledgeView = null;
        questionConsultingView.setOnClickListener(null);
        questionConsultingView = null;
    }
}
