/*
 * Callback reporting an option entity that changed in a question view.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import com.zenvetia.exam.entity.ExamOptionEntity;

public interface UpdateExamQuestionViewListener {

    void onOptionChanged(ExamOptionEntity examOptionEntity);

}
