/*
 * PopupWindow subclass; ExamBlankView calls attachTo on it when the measured keyboard height
 * changes.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.widget.PopupWindow;

public class ExamPopupEditView extends PopupWindow {

    public void attachTo(ExamBlankView examBlankView) {
        throw null;
    }
}
