package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing below list items. The offset is in pixels, as RecyclerView item offsets always are.
 */
public class VerticalLineSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     *
     * @param spacing 分割线实际间隔值
     */
    public VerticalLineSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The bottom offset is 0 for the last item, and spacing otherwise.
        outRect.bottom = parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? 0 : spacing;
    }
}
