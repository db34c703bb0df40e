/*
 * An in-place editor for an ExamBlankView. It copies the blank's size, text and single-line
 * styling, and writes every text change back into the blank. When it loses focus, it writes the
 * final text once more and removes itself from its parent. It draws its own underline in #6BBFFF
 * so it matches the blank it covers.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvetia.exam.util.Utils;

public class ExamBlankEditView extends AppCompatEditText {

    /**
     * Stroke width of the underline; the constructor replaces it with 1dp converted to pixels.
     */
    private int strokeWidth = 1;

    public ExamBlankEditView(Context context, ExamBlankView blankView) {
        super(context);

        this.strokeWidth = (int) Utils.dpToPx(context, 1.0f);
        this.setBackgroundColor(Color.WHITE);
        this.setId(View.generateViewId());
        this.setGravity(Gravity.CENTER);
        this.setTextColor(Color.parseColor("#6BBFFF"));
        this.setTextSize(14);
        this.setPadding(0,0,0,0);
        this.setMaxLines(1);
        this.setSingleLine();
        this.setIncludeFontPadding(false);
        // Takes the blank's current pixel size, which is 0 if the blank has not been laid out yet.
        this.setWidth(blankView.getWidth());
        this.setHeight(blankView.getHeight());
        this.setText(blankView.getText().toString());
        // Puts the cursor at the end of the copied text.
        this.setSelection(getText().length());

        Utils.setupEditText(this);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors each change, so the blank already holds the latest text when the editor
                // is removed.
                blankView.setText(s);
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ViewParent parent = getParent();
                    // Removal only happens while attached to a ViewGroup; an editor without such a
                    // parent just loses focus.
                    if (parent != null && parent instanceof ViewGroup) {
                        blankView.setText(getText());
                        ((ViewGroup) parent).removeView(ExamBlankEditView.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Same underline as ExamBlankView but always #6BBFFF. It is drawn at measured height plus
        // top padding, and its end is extended by scrollX so it follows horizontal scrolling.
        int width = getWidth();
        int height = getMeasuredHeight();

        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#6BBFFF"));

        //画线可以滚动
        canvas.drawLine(getPaddingLeft(),
                height + getPaddingTop(),
                width - getPaddingRight() + getScrollX(),
                height + getPaddingTop(),
                paint);
    }
}
