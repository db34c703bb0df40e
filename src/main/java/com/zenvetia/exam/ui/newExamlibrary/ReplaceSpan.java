/*
 * Draws a fixed-width underlined slot inside text, used as a fill-in blank. The span reserves its
 * width in the line and paints its own text centred above an underline. Clicks reach it from
 * outside through performClick or dispatchTouch, and both pass the span's index and the span
 * itself to the listener.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.zenvetia.exam.util.Utils;

public class ReplaceSpan extends ReplacementSpan {
    public interface OnClickListener {
        void onSpanClick(TextView view, int index, ReplaceSpan span);
    }

    private String text = "";
    /**
     * Replaced in the constructor by Utils.dpToPx of 100, and the span always takes this width,
     * whatever its text.
     */
    private int width = 100;
    private int index = 0;
    private final Paint paint;
    private final Context context;
    private OnClickListener clickListener;

    public ReplaceSpan(Context context, Paint paint) {
        this.context = context;
        this.paint = paint;
        this.width = (int) Utils.dpToPx(context, width);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColorRes(int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
    }

    public void performClick(TextView textView) {
        if (clickListener != null) {
            clickListener.onSpanClick(textView, index, this);
        }
    }

    /**
     * Forwards to the listener without using the pressed flag or the coordinates, so a touch down
     * and a touch up each produce a click.
     */
    public void dispatchTouch(TextView textView, Spannable body, boolean pressed,
                              int x, int y, int line, int off) {
        if (clickListener != null) {
            clickListener.onSpanClick(textView, index, this);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setData(Object data) {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float bottomOfBaseline = paint.getFontMetrics().bottom;
        float baseLine = y + bottomOfBaseline;
        // Text that overflows the slot is cut with an ellipsis at the end.
        CharSequence mEllipsizeText = TextUtils.ellipsize(this.text, (TextPaint) paint, width, TextUtils.TruncateAt.END);
        int textWidth = (int) paint.measureText(mEllipsizeText, 0, mEllipsizeText.length());
        // Centres the text: a 300 px slot with 120 px of text starts it 90 px in. Measuring uses
        // the layout's paint, while drawing uses the span's own paint.
        int leftPadding = (width - textWidth) / 2;
        canvas.drawText(mEllipsizeText, 0, mEllipsizeText.length(), x + leftPadding, y, this.paint);
        Paint mPaint = new Paint();
        mPaint.setColor(this.paint.getColor());
        mPaint.setStrokeWidth(2);
        canvas.drawLine(x, baseLine, x + width, baseLine, mPaint);
    }

    /**
     * fm is left untouched, so the line height comes from the surrounding text.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }
}
