/*
 * Draws a thin horizontal line under RecyclerView rows and reserves room for it. getItemOffsets
 * adds dividerHeight below every item. onDraw paints a rectangle of that height into the gap,
 * spanning the list's width inside its left and right padding.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.util.Utils;

public class DeviderDecoration extends RecyclerView.ItemDecoration{

    private Paint paint;

    private int leftOffset;
    private int dividerHeight;

    public DeviderDecoration(Context context){
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.color_e5e5e5));
        // The (int) cast truncates the returned float, so a result below one pixel becomes 0 and
        // no line shows.
        dividerHeight = (int) Utils.dpToPx(context, 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int begin = parent.getPaddingLeft();
        int end = parent.getWidth() - parent.getPaddingRight();
        // The loop stops before the last visible child, so with 5 children only 4 lines are drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            canvas.drawRect(begin, view.getBottom(), end, view
                    .getBottom()
                    + dividerHeight, paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This offset is applied to every item, including the last one, whose gap onDraw leaves
        // unpainted.
        outRect.bottom = dividerHeight;
        outRect.left = leftOffset;
    }
}
