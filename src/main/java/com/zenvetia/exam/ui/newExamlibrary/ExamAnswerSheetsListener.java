/*
 * A single no-argument callback, onAnswerSheetsRequested, that returns nothing.
 */
package com.zenvetia.exam.ui.newExamlibrary;

public interface ExamAnswerSheetsListener {
    void onAnswerSheetsRequested();
}
