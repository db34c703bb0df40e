/*
 * A header view for an exam question showing its sequence number, total count, type name and
 * score, plus an answer-sheet button. On construction it inflates its own layout into itself and
 * looks up the child views once; each setter then writes into those views. The static bind helpers
 * forward to the instance setters. A click on the answer-sheet button goes to the listener set
 * through setAnswerSheetsListener, or otherwise to the hosting Context when it implements
 * ExamAnswerSheetsListener.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerSheetsListener;
import com.zenvetia.exam.ui.newExamlibrary.ExamUtils;

import java.text.NumberFormat;

public class QuestionTitleView extends LinearLayout {

    TextView sequenceText;
    TextView totalText;
    TextView nameText;
    TextView scoreText;
    Button sheetsButton;

    private ExamAnswerSheetsListener answerSheetsListener;

    /**
     * The constructors chain to the three-argument one, so initView runs exactly once.
     */
    public QuestionTitleView(Context context) {
        this(context, null);
    }

    public QuestionTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_question_title, this, true);
        sequenceText = findViewById(R.id.qestion_title_sequence);
        totalText = findViewById(R.id.qestion_title_total);
        nameText = findViewById(R.id.qestion_title_type);
        scoreText = findViewById(R.id.qestion_title_score);
        sheetsButton = findViewById(R.id.question_title_answer_sheets);
        sheetsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerSheetsListener != null) {
                    answerSheetsListener.onAnswerSheetsRequested();
                } else if (getContext() instanceof ExamAnswerSheetsListener) {
                    ((ExamAnswerSheetsListener) getContext()).onAnswerSheetsRequested();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setAnswerSheetsListener(ExamAnswerSheetsListener listener) {
        answerSheetsListener = listener;
    }

    /**
     * NaN shows as "0". Other values keep at most one decimal in the default locale's number
     * format; for example, 3.0 gives "3" and 2.46 gives "2.5".
     */
    public static String formatScore(double value) {
        if (Double.isNaN(value)) {
            return "0";
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        return nf.format(value);
    }

    public void setCurQuestionScore(double score) {
        // The formatted score is inserted into the question_score string.
        scoreText.setText(getResources().getString(R.string.question_score, formatScore(score)));
    }

    public static void bindScore(QuestionTitleView view, double value) {
        view.setCurQuestionScore(value);
    }

    public void setCurQuestionNameTxt(String name) {
        nameText.setText(name);
    }

    /**
     * A zero resource id is ignored and leaves the current name unchanged.
     */
    public void setCurQuestionName(int value) {
        if (value != 0) {
            nameText.setText(value);
        }
    }

    public static void bindTypeName(QuestionTitleView view, String type) {
        view.setCurrQuestionTypeName(type);
    }

    /**
     * Maps a type string to a resource id and goes through the overload that checks for zero.
     */
    public void setCurrQuestionTypeName(String type) {
        setCurQuestionName(ExamUtils.getQuestionTypeResId(type));
    }

    /**
     * Unlike setCurrQuestionTypeName, this sets the mapped id directly without a zero check.
     */
    public void setCurQuestionName(String type) {
        nameText.setText(ExamUtils.getQuestionTypeResId(type));
    }

    public void setCurQuestionTotal(int value) {
        // The count is inserted into the question_total string.
        totalText.setText(getResources().getString(R.string.question_total, value));
    }

    public static void bindTotal(QuestionTitleView view, int value) {
        view.setCurQuestionTotal(value);
    }

    public void setCurQuestionSequence(int value) {
        sequenceText.setText(String.valueOf(value));
    }

    public static void bindSequence(QuestionTitleView view, int value) {
        view.setCurQuestionSequence(value);
    }

    public void hideSheetsButton() {
        // GONE makes the button take no space in the header.
        sheetsButton.setVisibility(GONE);
    }
}
