/*
 * A single method to show an ExamQuestionEntity, with an anim flag.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import com.zenvetia.exam.entity.ExamQuestionEntity;

public interface IExamQuestionView {
    void showQuestion(ExamQuestionEntity question, boolean anim);
}
