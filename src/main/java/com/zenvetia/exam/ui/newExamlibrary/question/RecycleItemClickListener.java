/*
 * Callback for a tapped list item, given its view and position.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;

public interface RecycleItemClickListener {
    void onItemClick(View v, int position);
}
