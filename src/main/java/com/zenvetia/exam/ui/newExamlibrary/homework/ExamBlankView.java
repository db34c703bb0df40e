/*
 * A fill-in-the-blank text view that shows a learner's answer for one blank of a question and, on
 * tap, puts an ExamBlankEditView in its place for typing. bindQuestion stores the question,
 * position and click listener and works out an optional sequence-number prefix. It then either
 * clears the blank or, once showResult has been called, fills it with the stored answer in a color
 * that marks correctness. The edit view writes typed text back through setText, which adds the
 * prefix. While attached to an Activity, the view also watches global layouts to track the soft
 * keyboard height for the popup.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvetia.exam.entity.ExamBlankEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.Utils;

public class ExamBlankView extends AppCompatTextView implements PopupWindow.OnDismissListener,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = ExamBlankView.class.getSimpleName();

    private Context context;

    private EditText editText;

    private int strokeWidth = 1;

    private ExamQuestionEntity question;

    /**
     * Index of this blank, used in both blankList and subQuestion and reported to the listener on
     * each click.
     */
    private int position;

    private ExamPopupEditView popupWindow;

    private boolean focused = false;

    private ExamTextViewListner listener;

    // 是否展示过答案
    private boolean resultShown = false;

    /**
     * Number shown before the text; -1, or any value of 0 or less, means no prefix.
     */
    private int questionSequence = -1;

    /**
     * 是否正在编辑
     */
    private boolean editing = false;

    /**
     * 上次记录的软键盘高度
     */
    private int keyboardHeight;

    /**
     * popup窗口自身的高度
     */
    private int popupHeight = 0;

    public ExamBlankView(Context context) {
        this(context, null);
    }

    public ExamBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExamBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.strokeWidth = (int) Utils.dpToPx(context, 1.0f);
        this.setBackground(null);
        this.setFocusable(true);
        // Focusable but not in touch mode, so a tap fires onClick at once instead of first taking
        // focus.
        this.setFocusableInTouchMode(false);
        this.setOnClickListener(this);

    }

    /**
     * Factory for blanks built in code. Each blank gets a new id and centered 14sp single-line
     * text in #6BBFFF that ends in an ellipsis. Its white background replaces the null background
     * set by the constructor.
     */
    public static ExamBlankView createBlank(Context context) {
        ExamBlankView textView = new ExamBlankView(context);
        textView.setId(View.generateViewId());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#6BBFFF"));
        textView.setTextSize(14);
        textView.setPadding(0,0,0,0);
        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Call this again whenever the view is reused. It resets questionSequence to -1 before
     * recomputing it, so a prefix from an earlier question never carries over.
     */
    public void bindQuestion(ExamQuestionEntity questionEntity, int position, ExamTextViewListner listener) {
        this.question = questionEntity;
        this.position = position;
        this.listener = listener;
        this.questionSequence = -1;
        // Only reading comprehension and many-to-many questions with sub-questions get a prefix,
        // taken from the sub-question at this blank's position. For example, sequence 3 with text
        // "cat" displays as "3 cat".
        if (questionEntity != null && (TextUtils.equals(question.questionType,
                "READING_COMPREHENSION")
                || TextUtils.equals(question.questionType,
                "MANY_TO_MANY")) && !CollectionUtil.isEmpty(questionEntity.subQuestion)) {
            ExamQuestionEntity subQuestion = questionEntity.subQuestion.get(position);
            if (subQuestion != null) {
                this.questionSequence = subQuestion.sequence;
            }
        }

        // resultShown chooses the content: the stored answer once results are shown, otherwise
        // empty text in the default color.
        if (resultShown) {
            applyStudentAnswer();
        } else {
            clearAnswer();
        }
    }

    /**
     * 在做完题目之后，展示答案时使用，可以调用此方法
     */
    public void showResult() {
        // Only sets the flag and redraws; the answer itself appears on the next bindQuestion. From
        // then on, taps no longer open the editor and the underline turns #D9D9D9.
        this.resultShown = true;
        this.requestLayout();
        this.invalidate();
    }

    private void applyStudentAnswer() {
        // Answers come from blankList when it has entries, otherwise from subQuestion; both are
        // indexed by position.
        if (!CollectionUtil.isEmpty(question.blankList)) {
            if (position >= question.blankList.size()) {
                return;
            }
            ExamBlankEntity blankEntity = question.blankList.get(position);
            // A missing entry or a null studentAnswer returns early, leaving the text and color
            // untouched.
            if (blankEntity == null || blankEntity.studentAnswer == null) {
                return;
            }

            // The blank entry carries its own correct flag; #50BD72 marks a correct answer and
            // #CE0000 a wrong one.
            boolean correct = blankEntity.correct;
            setTextColor(correct ? Color.parseColor("#50BD72") : Color.parseColor("#CE0000"));
            if (!TextUtils.isEmpty(blankEntity.studentAnswer)) {
                setText(blankEntity.studentAnswer);
                return;
            }
        } else {
            if (CollectionUtil.isEmpty(question.subQuestion)) {
                return;
            }
            ExamQuestionEntity subQuestion = question.subQuestion.get(position);
            if (subQuestion == null || subQuestion.answer == null || subQuestion.studentAnswer == null) {
                return;
            }

            // Here correctness is an exact string match, so answer "B" with studentAnswer "b" is
            // marked wrong.
            boolean correct = TextUtils.equals(subQuestion.answer, subQuestion.studentAnswer);
            setTextColor(correct ? Color.parseColor("#50BD72") : Color.parseColor("#CE0000"));
            // An empty studentAnswer keeps the color but falls through, clearing any text left
            // from an earlier binding.
            if (!TextUtils.isEmpty(subQuestion.studentAnswer)) {
                setText(subQuestion.studentAnswer);
                return;
            }
        }
        // clear history answer
        setText("");
    }

    private void clearAnswer() {
        // Restores the default #6BBFFF that is used before results are shown.
        setTextColor(Color.parseColor("#6BBFFF"));
        setText("");
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");
        // The listener hears every click, even after results are shown; only the editor toggle is
        // blocked then.
        if (listener != null) {
            listener.onPositionClick(position);
        }
        if (!resultShown) {
            toggleEditor();
        }
    }

    /**
     * Each start of editing creates a new ExamBlankEditView and gives it this blank's text and
     * layout params. It is then added to the same parent, and the next toggle removes it. Without
     * a parent there is nowhere to add the editor, so nothing happens and editing is not flipped.
     */
    public void toggleEditor() {
        if (getParent() == null) {
            return;
        }
            editing = !editing;
            if (editing) {
                editText = getEditText();
                editText.setText(getText());
                // The blank is cleared after its text is copied, so it shows nothing until the
                // editor's text watcher writes the first change back.
                setText("");
                editText.setLayoutParams(getLayoutParams());
                ((ViewGroup) getParent()).addView(editText);
                editText.requestFocus();
            } else {
                ((ViewGroup) getParent()).removeView(editText);
            }
    }

    private EditText getEditText() {
        // A fresh edit view for each editing session, sized from this blank's current width and
        // height.
        return new ExamBlankEditView(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers on the Activity's decor view so that layout changes reach onGlobalLayout; only
        // Activity contexts are handled.
        super.onAttachedToWindow();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow()
                    .getDecorView()
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the same listener, so the decor view's observer stops calling this view after it
        // is detached.
        super.onDetachedFromWindow();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onDismiss() {
        // Dismissing the popup ends the editing state, so the next toggleEditor starts editing
        // again.
        this.editing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The line sits at measured height plus top padding, which is the bottom edge with
        // createBlank's zero padding. Its end moves with scrollX.
        int width = getWidth();
        int height = getMeasuredHeight();

        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        // Underline color: #D9D9D9 once results are shown, otherwise #6BBFFF when focused and
        // #353E54 when not.
        String hex = "#D9D9D9";
        if (!resultShown) {
            hex = focused ? "#6BBFFF" : "#353E54";
        }
        paint.setColor(Color.parseColor(hex));

        //画线可以滚动
        canvas.drawLine(getPaddingLeft(),
                height + getPaddingTop(),
                width - getPaddingRight() + getScrollX(),
                height + getPaddingTop(),
                paint);
    }

    public void setFocused(boolean focused) {
        // Stored for onDraw; losing focus also dismisses an open popup.
        this.focused = focused;
        // 设置时会在onDraw重绘底线
        this.requestLayout();

        if (!focused && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }



    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text or a null type is ignored, so setText(null) leaves the current text in place.
        if (text == null || type == null) {
            return;
        }
        // With a sequence, the text is HTML-escaped and prefixed: sequence 2 and "a<b" become
        // "<font color='#353E54'>2 </font>a&lt;b", shown as "2 a<b". Calls made from the
        // superclass constructor see questionSequence as 0, before its -1 initializer runs, and
        // take the plain branch.
        if (questionSequence > 0) {
            String textString = "<font color='#353E54'>" + questionSequence + " </font>" + TextUtils.htmlEncode(text.toString());
            CharSequence sequence = Html.fromHtml(textString);
            super.setText(sequence, type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Acts only while a popup is showing and the context is an Activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            final Context context = getContext();
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                if (window == null) {
                    return;
                }

                View decorView = window.getDecorView();
                ViewGroup contentView = window.getDecorView().findViewById(android.R.id.content);
                View childView = contentView.getChildAt(0);

                // The keyboard height is the decor view height minus the height of the content's
                // first child. A difference of 0 returns early.
                final int keyboardHeight = decorView.getHeight() - childView.getHeight();
                if (keyboardHeight == 0) {
                    return;
                }

                // popupHeight is worked out once: 600 when the second value from
                // Utils.getScreenSize exceeds 1920, otherwise 450. For example, 2340 gives 600.
                if (popupHeight == 0) {
                    int[] screenSize = Utils.getScreenSize(context);
                    popupHeight = screenSize[1] > 1920 ? 600 : 450;
                }

                // attachTo runs only when the difference changes, so repeated layouts with the
                // same keyboard height do nothing.
                if (keyboardHeight != this.keyboardHeight) {
                    this.keyboardHeight = keyboardHeight;

                    popupWindow.attachTo(this);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling stays with the superclass; the result is only logged.
        boolean handled = super.onTouchEvent(event);
        Log.e(TAG, "onTouchEvent: " + TAG + "  ------> " + handled);

        return handled;
    }

    /**
     * Receives the blank's position on every click.
     */
    public interface ExamTextViewListner {
        void onPositionClick(int position);
    }
}
