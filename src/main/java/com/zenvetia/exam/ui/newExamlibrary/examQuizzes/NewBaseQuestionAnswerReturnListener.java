/*
 * Empty marker interface with no methods, so implementers take on no contract.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

public interface NewBaseQuestionAnswerReturnListener {
}
