package com.zenvetia.exam.ui.newExamlibrary;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface ChoiceQuestionInterface {
}
