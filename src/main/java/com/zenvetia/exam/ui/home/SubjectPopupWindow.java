/*
 * Popup holding a subject RecyclerView and a spacer view whose click calls onViewClicked.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public class SubjectPopupWindow extends PopupWindow {

    RecyclerView rySubjectList;
    View viewSpace;


    public void onViewClicked() {
    }
}
