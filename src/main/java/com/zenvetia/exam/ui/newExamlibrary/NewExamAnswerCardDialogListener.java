/*
 * Callbacks the answer-card dialog makes when a question is chosen and when submit is pressed.
 */
package com.zenvetia.exam.ui.newExamlibrary;

/**
 * NewExamAnswerCardDialogListener 答题卡dialog监听
 */
public interface NewExamAnswerCardDialogListener {
    void onQuestionSelected(int questionId);
    void onSubmitClicked();
}
