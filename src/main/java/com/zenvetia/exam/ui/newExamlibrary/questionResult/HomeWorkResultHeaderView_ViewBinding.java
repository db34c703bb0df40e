/*
 * Binds the five header fields of HomeWorkResultHeaderView by id, each with a type check that
 * throws when the view is missing or of the wrong type; none of them gets a click listener. unbind
 * nulls the fields and marks the binding as cleared, so a second call throws.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.StarsView;

public class HomeWorkResultHeaderView_ViewBinding implements Unbinder {
    private HomeWorkResultHeaderView target;

    /**
     * source is the inflated child view passed to ButterKnife.bind(this, view), not the
     * FrameLayout itself.
     */
    public HomeWorkResultHeaderView_ViewBinding(HomeWorkResultHeaderView target, View source) {
        this.target = target;

        target.tvAccurcy = Utils.findRequiredViewAsType(source, R.id.tv_accurcy, "field 'tvAccurcy'", TextView.class);
        target.oldExamQuestCount = Utils.findRequiredViewAsType(source, R.id.old_exam_quest_count, "field 'oldExamQuestCount'", TextView.class);
        target.realExamQuestHard = Utils.findRequiredViewAsType(source, R.id.real_exam_quest_hard, "field 'realExamQuestHard'", TextView.class);
        target.realExamQuestStars = Utils.findRequiredViewAsType(source, R.id.real_exam_quest_stars, "field 'realExamQuestStars'", StarsView.class);
        target.realLayout = Utils.findRequiredViewAsType(source, R.id.real_layout,"field 'realLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeWorkResultHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any later unbind throw.
        this.target = null;

        target.tvAccurcy = null;
        target.oldExamQuestCount = null;
        target.realExamQuestHard = null;
        target.realExamQuestStars = null;
        target.realLayout = null;
    }
}
