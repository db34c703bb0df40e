/*
 * A single method through which an implementer receives an ExamQuestionEntity.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import com.zenvetia.exam.entity.ExamQuestionEntity;

public interface IAnswerAnalysisView {
    void setQuestion(ExamQuestionEntity question);
}
