/*
 * Single no-argument callback, onSubmitConfirmed, for confirming a submission.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

public interface NewQuizzesSubmitListener {
    public void onSubmitConfirmed();
}
