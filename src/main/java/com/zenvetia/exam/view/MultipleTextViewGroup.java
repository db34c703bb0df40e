/*
 * Builds a vertical column of TextViews, one per string passed to setTextViews, all styled alike,
 * each reporting its own index to the listener held in itemClickListener. The listener can be set
 * before or after the texts, because each click reads the field when the tap happens rather than
 * capturing it.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one tappable TextView per string, one under the other, and reports a tap with its position.
 */
public class MultipleTextViewGroup extends LinearLayout {

    /**
     * Null until set; while it is null, taps do nothing.
     */
    private OnMultipleTVItemClickListener itemClickListener;

    public interface OnMultipleTVItemClickListener {
        void onItemClick(View v, int position);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the shown texts.
     */
    public void setTextViews(List<String> texts) {
        // Clearing first makes a second call replace the rows rather than add to them; an empty
        // list leaves the group empty, and a null list throws at texts.size().
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // A final copy of the loop index, so each click listener reports its own row, e.g. the
            // third text reports 2.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The 44 dp minimum height converted to pixels for the current screen density, e.g. 88
            // px at density 2.0, truncated to int.
            textView.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(v, position);
                }
            });
            addView(textView);
        }
    }
}
