/*
 * Inflates its header layout into itself and binds the fields in the constructor, so bindResult
 * can be called any time after construction. bindResult shows the formatted score and paper total,
 * then either shows a difficulty star row or hides it, depending on the exam type.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.StarsView;
import com.zenvetia.exam.util.Utils;

/**
 * Header for homework results showing the score, the paper's total and, except for homework,
 * difficulty stars.
 */
public class HomeWorkResultHeaderView extends FrameLayout {

    private String examType;
    public HomeWorkResultHeaderView(Context context, String examType) {
        super(context);
        this.examType = examType;
        // Inflated with attachToRoot false and then added, so the inflated root becomes this
        // frame's only child and is what ButterKnife binds.
        View view = LayoutInflater.from(context).inflate(R.layout.view_homework_result_header, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }
    TextView tvAccurcy;
    TextView oldExamQuestCount;/*总分*/
    TextView realExamQuestHard;
    StarsView realExamQuestStars;/*难度*/
    RelativeLayout realLayout;/*难度*/


    public void bindResult(Double totalScore, Double paperScore, int answerTime, String scoreRate, String ranking, String difficulty) {
        tvAccurcy.setText(Utils.formatDouble(totalScore));
        oldExamQuestCount.setText( "总分"+ Utils.formatDouble(paperScore) +"分");
        // Stays 2 when difficulty is empty or not an integer; the parse error is only printed.
        int stars = 2;//普通难度
        if(!TextUtils.isEmpty(difficulty)) {
            try {
                stars = Integer.parseInt(difficulty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //非作业时显示难度星级
        if(!"QUESTION_EXAM_HOMEWORK".equals(examType)){
            realLayout.setVisibility(VISIBLE);
            // Stars are doubled for the star view: difficulty "3" gives setScore(6), and an empty
            // difficulty gives 2 × 2 = 4.
            realExamQuestStars.setScore(stars != 0 ? stars * 2 : stars);
        }else {
            // Homework results hide the difficulty row.
            realLayout.setVisibility(GONE);
        }
    }

}
