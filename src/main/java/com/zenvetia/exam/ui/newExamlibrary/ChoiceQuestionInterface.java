package com.zenvetia.exam.ui.newExamlibrary;

/**
 * A choice option that can be ticked.
 */
public interface ChoiceQuestionInterface {
    void checked(boolean checked);

    boolean isChecked();
}
