/*
 * Exposes a question's sequence, score, type and whether it has sub-questions as observable fields
 * for data binding. setQuestion copies these values from the entity; a null question is stored but
 * leaves the existing observables unchanged. getQuestionField and getTitleText build a new
 * observable from the current question on each call, so they do not follow a later setQuestion.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zenvetia.exam.MVVMModel;
import com.zenvetia.exam.entity.ExamQuestionEntity;

public class ExamFillBlankViewModel extends MVVMModel {
    public ObservableInt sequence = new ObservableInt();

    public ObservableInt currentBlank = new ObservableInt();

    public ObservableField<String> questionTypeName = new ObservableField<>();

    private Context app;

    public ExamFillBlankViewModel(Context c) {
        // Keeps the application context rather than the one passed in, so the model does not hold
        // a reference to an Activity.
        this.app = c.getApplicationContext();
    }

    public ExamQuestionEntity question;

    public ObservableField<ExamQuestionEntity> getQuestionField() {
        return new ObservableField<>(question);
    }

    public void setCurrentBlank(int i) {
        currentBlank.set(i);
    }

    public ObservableDouble score = new ObservableDouble();

    public ObservableBoolean analysisShown = new ObservableBoolean();

    public ObservableBoolean hasSubQuestions = new ObservableBoolean(false);

    public void setQuestion(ExamQuestionEntity question) {
        this.question = question;
        if (question == null) return;
        sequence.set(question.sequence);
        score.set(question.score);
        questionTypeName.set(question.questionType);
        hasSubQuestions.set(question.subQuestion != null && !question.subQuestion.isEmpty());
    }

    public ObservableField<String> getTitleText() {
        ObservableField<String> ret = new ObservableField<>();
        if (question != null) {
            // The title is the type's string resource followed by the score in full-width
            // brackets.
            ret.set(app.getString(ExamUtils.getQuestionTypeResId(question.questionType)) + "（" + question.score + "）");
        }
        return ret;
    }
}
