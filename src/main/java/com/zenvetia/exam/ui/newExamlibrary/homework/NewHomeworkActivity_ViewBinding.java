/*
 * Connects the six view fields of NewHomeworkActivity to views in the given source view by
 * resource id, and clears them again on unbind. Each lookup requires the view to exist with the
 * stated type; the description string names the field in the error when it does not. unbind may be
 * called once, and a second call throws IllegalStateException.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamTitleView;

public class NewHomeworkActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are bound; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private NewHomeworkActivity target;

    public NewHomeworkActivity_ViewBinding(NewHomeworkActivity target, View source) {
        this.target = target;

        target.activityNewHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.activity_new_homework_title, "field 'activityNewHomeworkTitle'", NewExamTitleView.class);
        target.activityNewHomeworkViewpager = Utils.findRequiredViewAsType(source, R.id.activity_new_homework_viewpager, "field 'activityNewHomeworkViewpager'", HomeworkQuestionViewPager.class);
        target.activityNewHomeworkNodataLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_homework_nodata_layout, "field 'activityNewHomeworkNodataLayout'", LinearLayout.class);
        target.activityNewHomeworkCollectionNoDateLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_homework_collection_nodate_layout, "field 'activityNewHomeworkCollectionNoDateLayout'", LinearLayout.class);
        target.dialogOne = Utils.findRequiredViewAsType(source, R.id.dialog_one, "field 'dialogOne'", RelativeLayout.class);
        target.dialogTwo = Utils.findRequiredViewAsType(source, R.id.dialog_two, "field 'dialogTwo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewHomeworkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.activityNewHomeworkTitle = null;
        target.activityNewHomeworkViewpager = null;
        target.activityNewHomeworkNodataLayout = null;
        target.activityNewHomeworkCollectionNoDateLayout = null;
        target.dialogOne = null;
        target.dialogTwo = null;
    }
}
