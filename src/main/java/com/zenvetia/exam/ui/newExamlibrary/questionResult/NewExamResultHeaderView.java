/*
 * Builds the header shown above an exam result. It inflates its layout into this frame and lets
 * ButterKnife fill the two text fields; showScores then writes the formatted scores and sizes the
 * large number by its length.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.util.Utils;

public class NewExamResultHeaderView extends FrameLayout{

    TextView tvAccurcy;
    TextView newExamResultTotalScore;

    public NewExamResultHeaderView(Context context) {
        super(context);
        // Inflated with attachToRoot false so that addView below does the attaching. Binding looks
        // inside headerView, and it must finish before showScores touches the fields.
        View headerView = LayoutInflater.from(context).inflate(R.layout.new_exam_result_header_view,this,false);
        ButterKnife.bind(this, headerView);
        addView(headerView);
    }

    /**
     * The large number shows totalScore and the total line shows paperScore; answerTime is not
     * displayed here.
     */
    public void showScores(int answerTime, double totalScore, double paperScore) {
        //数值较长时缩小字号
        if (Utils.formatDouble(totalScore).length() >= 3) {
            // A formatted score of three or more characters gets 60sp and a shorter one gets 70sp,
            // so a three-character value drops to the smaller size.
            tvAccurcy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        } else {
            tvAccurcy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        }
        tvAccurcy.setText(Utils.formatDouble(totalScore));
        newExamResultTotalScore.setText("总分" + Utils.formatDouble(paperScore) + "分" );
    }
}
