/*
 * Three no-argument callbacks: sliding starts, sliding is cancelled, sliding ends.
 */
package com.zenvetia.exam.ui.newExamlibrary;

public interface ExamSplitViewSlidingListener {
    void onSlidingStart();

    void onSlidingCancel();

    void onSlidingEnd();
}
