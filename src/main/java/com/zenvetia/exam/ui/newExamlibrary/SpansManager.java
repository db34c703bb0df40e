/*
 * Turns question HTML into text with clickable fill-in blanks and collects the user's answers.
 * fillHtml rewrites each img tag marked as a blank placeholder into an edit tag, and the tag
 * handler turns each edit tag into an indexed ReplaceSpan. Touches reach the spans through the
 * custom movement method. In editable mode, a click moves the overlaid EditText onto the blank and
 * passes text between the EditText and the spans.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenvetia.exam.R;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class SpansManager {
    private TextView textView;
    private EditText editText;
    private Context context;
    /**
     * Holds the blanks of the current render in the order their edit tags appear, so a span's
     * position in the list equals its index.
     */
    private List<ReplaceSpan> spans;
    private ReplaceSpan currentSpan;
    /**
     * -1 means no blank is selected, which makes the first updateSpan on a click do nothing.
     */
    private int selectedIndex = -1;
    private ImmFocus immFocus = new ImmFocus();
    private LinkMovementMethod movementMethod = new LinkMovementMethod() {
        // Only down and up events are examined, and they are consumed only when they land on a
        // ReplaceSpan. Every other event returns false without calling the base
        // LinkMovementMethod.
        @Override
        public boolean onTouchEvent(TextView widget, Spannable body, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Removes padding and adds scroll: a tap at y 150 with 20 px top padding and
                    // 40 px scrolled maps to layout y 170.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ReplaceSpan[] link = body.getSpans(off, off, ReplaceSpan.class);

                    if (link.length != 0) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                link[0].dispatchTouch(widget, body, false, x, y, line, off);
                                return true;
                            case MotionEvent.ACTION_DOWN:
                                link[0].dispatchTouch(widget, body, true, x, y, line, off);
                                return true;
                        }
                    }
            }
            return false;
        }
    };
    private OnBlankListener blankListener;

    private RectF bounds;
    private int ascent;
    private int descent;
    private boolean editable = true;

    SpansManager(Context context, TextView textView, EditText editText) {
        this.textView = textView;
        this.editText = editText;
        this.context = context;
        this.spans = new ArrayList<>();

    }


    /**
     * Computes a blank's box in TextView coordinates, used to place the EditText. The horizontal
     * edges come from the span's offsets, and the vertical edges from the first line's baseline
     * plus ascent and descent: baseline 60, ascent -28 and descent 7 give top 32 and bottom 67.
     */
    private RectF computeSpanRect(ReplaceSpan span) {
        Layout layout = textView.getLayout();
        Spannable body = (Spannable) textView.getText();
        int spanStart = body.getSpanStart(span);
        int spanEnd = body.getSpanEnd(span);

        if (layout == null) {
            return new RectF();
        }

        int start = layout.getLineForOffset(spanStart);
        layout.getLineForOffset(spanEnd);

        // Font metrics are read only once. The same RectF is returned on every call and is
        // overwritten by the next call.
        if (bounds == null) {
            // reuse rect to reduce object allocation
            bounds = new RectF();
            Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
            ascent = (int) fm.ascent;
            descent = (int) fm.descent;
        }
        bounds.left = layout.getPrimaryHorizontal(spanStart);
        bounds.right = layout.getSecondaryHorizontal(spanEnd);

        int baseline = layout.getLineBaseline(start);

        bounds.top = baseline + ascent;
        bounds.bottom = baseline + descent;
        return bounds;
    }

    /**
     * Each image starts as an empty placeholder drawable that is returned at once and filled later
     * by Picasso, so the text is laid out before the images arrive.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            BitmapDrawablePlaceHolder mDrawable = new BitmapDrawablePlaceHolder();
            Picasso.with(context).load(source).into(mDrawable);
            return mDrawable;
        }
    };

    /**
     * Returns each whole opening tag of the given name whose attributes contain
     * __blank__placeholder, matched case-insensitively and in document order. Empty html or an
     * empty tag gives an empty list.
     */
    private static List<String> findPlaceholders(String html, final String tag) {
        List<String> placeholders = new ArrayList<>();
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(tag)) {
            return placeholders;
        }
        Pattern p = Pattern.compile("<\\s*" + tag + "\\s+([^>]+)\\s*>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(html);
        while (matcher.find()) {
            String placeholder = matcher.group();
            if (!TextUtils.isEmpty(placeholder) && placeholder.contains("__blank__placeholder")) {
                placeholders.add(placeholder);
            }
        }
        return placeholders;
    }

    /**
     * Sizes and places the EditText over the blank through RelativeLayout margins, so its parent
     * must be a RelativeLayout or the cast fails. It then takes focus and asks for the soft
     * keyboard.
     */
    private void positionEditText(RectF rect) {
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) editText.getLayoutParams());
        layoutParams.width = (int) (rect.right - rect.left);
        layoutParams.height = (int) (rect.bottom - rect.top);
        layoutParams.leftMargin = (int) rect.left;
        layoutParams.topMargin = (int) rect.top;
        editText.setLayoutParams(layoutParams);
        editText.setFocusable(true);
        editText.requestFocus();
        setImeFocus(true, editText);
    }


    /**
     * Drawable handed to Html for each image. It draws whichever drawable Picasso last supplied
     * and resizes itself as those drawables arrive.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {
        protected Drawable drawable;

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setDrawable(placeHolderDrawable);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            setDrawable(errorDrawable);
        }


        public void setDrawable(Drawable drawable) {
            if (drawable != null) {
                this.drawable = drawable;
                updateBounds();
            }
        }

        private void updateBounds() {
            // Width is the smaller of the screen width minus 72 dp and the image's own width, and
            // height keeps the aspect ratio. On a 1080 px screen at density 3, a 1000 by 500 image
            // becomes 864 by 432.
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.0f, metrics);
            int maxWidth = (int) Math.min(metrics.widthPixels - padding, drawable.getIntrinsicWidth());
            int newHeight = (int) (maxWidth / ratio);
            // Re-setting the text makes the TextView lay out again around the new size. The size
            // check stops draw, which calls this method, from doing that on every frame.
            if (getBounds().right != maxWidth || getBounds().bottom != newHeight) {
                setBounds(0, 0, maxWidth, newHeight);
                drawable.setBounds(0, 0, maxWidth, newHeight);
                textView.setText(textView.getText());
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                updateBounds();
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Stores text in the blank at index and redraws. A missing TextView, an empty list or an
     * out-of-range index, including -1, changes nothing.
     */
    private void updateSpan(String text, Object data, int index) {
        if (textView == null
                || spans == null
                || spans.size() == 0
                || index < 0
                || index > spans.size() - 1) {
            return;
        }
        ReplaceSpan span = spans.get(index);
        span.setText(text);
        span.setData(data);
        textView.invalidate();
    }

    /**
     * Any exception from the keyboard calls is printed and swallowed, so focus changes never throw
     * to the caller.
     */
    private void setImeFocus(boolean focus, View view) {
        try {
            if (focus) {
                if (view != null) {
                    ImmFocus.setSoftInputVisible(true, view);
                } else {
                    immFocus.onFocusView(null);
                }
            } else {
                ImmFocus.setSoftInputVisible(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the chosen blank as currentSpan and gives every blank the same colour. An index at
     * or past the end is ignored.
     */
    private void selectSpan(int index) {
        if (CollectionUtil.isEmpty(spans) || index >= spans.size()) {
            return;
        }
        currentSpan = spans.get(index);
        for (int i = 0; i < spans.size(); i++) {
            spans.get(i).setColorRes(R.color.oralExam_four_color);
            textView.invalidate();
        }
    }

    private void setCurrentSpanText(String text) {
        if (currentSpan != null) {
            currentSpan.setText(text);
        }
    }

    /**
     * Builds the click behaviour from the value of editable at call time, so each span keeps the
     * mode it had when its listener was set.
     */
    private ReplaceSpan.OnClickListener createClickListener() {
        if (editable) {
            return new ReplaceSpan.OnClickListener() {
                @Override
                public void onSpanClick(TextView view, int index, ReplaceSpan span) {
                    // Saves the EditText's text into the previously selected blank before
                    // selectedIndex moves. It then loads the clicked blank's text into the
                    // EditText and clears the span, so that text is not drawn under the overlay.
                    updateSpan(editText.getText().toString(), null, selectedIndex);
                    selectedIndex = index;
                    editText.setText(TextUtils.isEmpty(span.getText()) ? "" : span.getText());
                    editText.setSelection(span.getText().length());
                    span.setText("");
                    RectF spanRect = computeSpanRect(span);
                    positionEditText(spanRect);
                    selectSpan(index);
                    if (blankListener != null) {
                        blankListener.onBlankSelected(index);
                    }
                }
            };
        } else {
            // Read-only mode only tracks and reports the selection; the EditText is neither moved
            // nor filled.
            return new ReplaceSpan.OnClickListener() {
                @Override
                public void onSpanClick(TextView view, int index, ReplaceSpan span) {
                    selectedIndex = index;
                    selectSpan(index);
                    if (blankListener != null) {
                        blankListener.onBlankSelected(index);
                    }
                }
            };
        }
    }

    /**
     * Returns one string per blank, in index order, and returns null when there is no EditText.
     * The EditText's text is written into the current blank first, because it holds the latest
     * typing. For example, blanks holding "" and "4" give that list.
     */
    public List<String> getAnswers() {
        if (editText == null || editText.getText() == null) {
            return null;
        }
        setCurrentSpanText(editText.getText().toString());
        List<String> answers = new ArrayList<>();
        if (!CollectionUtil.isEmpty(spans)) {
            for (int i = 0; i < spans.size(); i++) {
                if (spans.get(i) != null) {
                    String text = spans.get(i).getText();
                    answers.add(text);
                }
            }
        }
        //if blank lines are empty, return null which means user do not finish
        boolean finish = false;
        for (String entry : answers) {
            finish |= !TextUtils.isEmpty(entry);
        }
        return finish ? answers : null;
    }

    /**
     * Selects a blank as if it had been tapped. The index must lie within spans, or get throws.
     */
    public void highlightSpan(int index) {
        spans.get(index).performClick(textView);
    }

    public void setOnBlankListener(OnBlankListener listener) {
        blankListener = listener;
    }

    /**
     * Each placeholder tag becomes a non-breaking space, an edit tag and another space, and the
     * tag handler later covers the first space with a blank.
     */
    public void fillHtml(String html) {
        textView.setMovementMethod(movementMethod);
        List<String> placeholders = findPlaceholders(html, "img");
        if (!CollectionUtil.isEmpty(placeholders)) {
            for (String placeholder : placeholders) {
                html = html.replace(placeholder, "&nbsp;<edit>&nbsp;");
            }
        }

        Html.TagHandler tagHandler = new Html.TagHandler() {
            int index = 0;

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equalsIgnoreCase("edit") && opening) {
                    TextPaint paint = new TextPaint(textView.getPaint());
                    paint.setColor(textView.getResources().getColor(R.color.oralExam_four_color));
                    ReplaceSpan replaceSpan = new ReplaceSpan(textView.getContext(), paint);
                    replaceSpan.setOnClickListener(createClickListener());
                    replaceSpan.setText("");
                    replaceSpan.setIndex(index++);
                    spans.add(replaceSpan);
                    // Covers the last character written so far, which is the &nbsp; placed before
                    // the tag.
                    output.setSpan(replaceSpan, output.length() - 1, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        };
        Spanned body;
        if (html == null) {
            Log.i("G_C", "doFillBlank: " + html);
            return;
        }
        // A new render replaces the blanks of the previous one, and nothing of them stays selected.
        spans.clear();
        currentSpan = null;
        selectedIndex = -1;
        editText.setText("");
        // From API 24 on, a flags argument is required, and compact mode separates block elements
        // with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            body = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, tagHandler);
        } else {
            body = Html.fromHtml(html, imageGetter, tagHandler);
        }
        if (body == null) {
            return;
        }
        String text = body.toString();
        // A body that ends in two line breaks loses one of them.
        if (text != null && text.endsWith("\n\n")) {
            body = (Spanned) body.subSequence(0, body.length() - 1);
        }
        textView.setText(body);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Hides the EditText when not editable, and the loop then gives each existing blank a
        // listener for the new mode.
        editText.setVisibility(editable ? View.VISIBLE : View.GONE);
        for (ReplaceSpan span : getSpans()) {
            span.setOnClickListener(createClickListener());
        }
    }

    public List<ReplaceSpan> getSpans() {
        return spans;
    }
}
