/*
 * Callback given the index of the fill-in blank just selected.
 */
package com.zenvetia.exam.ui.newExamlibrary;

public interface OnBlankListener {
    void onBlankSelected(int position);
}
