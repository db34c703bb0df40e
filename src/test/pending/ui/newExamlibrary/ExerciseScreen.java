package com.zenvetia.exam.ui.newExamlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.AccountUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exercise screen as the chapter list opens it, and what a user does on its pages. */
final class ExerciseScreen {
    final ActivityController<NewHomeworkActivity> controller;
    final NewHomeworkActivity activity;

    private ExerciseScreen(Intent intent) {
        controller = Robolectric.buildActivity(NewHomeworkActivity.class, intent).setup();
        activity = controller.get();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs student in and opens the chapter exercise of node, as ChapterLeftFragment does: a new
     * record (-1) or the unsubmitted one named.
     */
    static ExerciseScreen chapter(String student, int node, int recordId) {
        AccountUtils.setUserId(app(), student);
        return new ExerciseScreen(NewHomeworkActivity.createBundleIntent(app(), node, recordId, 1, "CHAPTER_EXERCISE", "练习"));
    }

    /** The analysis of a submitted record, as the result screens open it. */
    static ExerciseScreen analysis(int recordId) {
        return new ExerciseScreen(NewHomeworkActivity.createUnitIntent(app(), "", 0, 2, recordId, 0, "CHAPTER_EXERCISE"));
    }

    ViewPager pager() {
        return activity.findViewById(R.id.activity_new_homework_viewpager);
    }

    boolean loaded(int pages) {
        return pager().getAdapter() != null && pager().getAdapter().getCount() == pages && page() != null;
    }

    /** The question page the user sees. */
    ExamBaseFragment page() {
        return NewHomeworkActivity.findActiveFragment(activity.getSupportFragmentManager());
    }

    /** The sub-question page the user sees inside a composite page. */
    ExamBaseFragment subPage() {
        return NewHomeworkActivity.findActiveFragment(page().getChildFragmentManager());
    }

    void swipeTo(int position) {
        pager().setCurrentItem(position, false);
        idle();
    }

    /** Taps option index of the option list inside root. */
    static void tapOption(View root, int listId, int index) {
        RecyclerView list = root.findViewById(listId);
        layout(list);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    /** The text shown in blank index of a question text. */
    static String blankText(NewExamQuestionView question, int index) {
        Spanned text = (Spanned) ((TextView) question.getChildAt(1)).getText();
        return text.getSpans(0, text.length(), ReplaceSpan.class)[index].getText();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
