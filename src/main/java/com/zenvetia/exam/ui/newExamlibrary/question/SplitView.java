/*
 * Lays out three children as a vertical split whose position, splitY, can be dragged. The first
 * child fills the space above splitY, the second sits directly above splitY as a handle over the
 * top child's lower edge, and the third starts at splitY and takes the rest. setupViews must run
 * after the three children exist and before layout, since measuring and layout use the stored
 * child references. It also installs the touch handling that moves splitY, clamps it, requests a
 * new layout and reports the final position to an optional listener.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.ExamSplitViewSlidingListener;

public class SplitView extends ViewGroup implements View.OnTouchListener {

    private View topView;
    private View middleView;
    private View bottomView;
    /**
     * Pixel position of the divider from the top of the view; 0 means not yet computed and
     * triggers the ratio-based default in onMeasure.
     */
    private int splitY;
    /**
     * The split computed from ratio on the first measure; restoreSplit returns to it, and so does
     * a tap.
     */
    private int defaultSplit;
    private float ratio;
    private int touchSlop;
    private int downY = 0;
    private int topLimit;
    private int bottomLimit;
    private ExamSplitViewSlidingListener listener;
    public SplitView(Context context) {
        super(context);
        init(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SplitView);
        // The ratio defaults to 0.382, and both limits default to 0 pixels when the attributes are
        // absent.
        ratio = ta.getFloat(R.styleable.SplitView_splitRatio, 0.382f);
        topLimit = ta.getDimensionPixelSize(R.styleable.SplitView_splitLimitTop, 0);
        bottomLimit = ta.getDimensionPixelSize(R.styleable.SplitView_splitLimitBottom, 0);
        ta.recycle();
        // Drags shorter than the system touch slop are ignored.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void restoreSplit() {
        splitY = defaultSplit;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
        // The handle's bottom edge is at splitY, so it covers the bottom of the top child instead
        // of pushing the bottom child down.
        middleView.layout(0, splitY - middleView.getMeasuredHeight(),
                middleView.getMeasuredWidth(), splitY);
        bottomView.layout(0, splitY, bottomView.getMeasuredWidth(),
                splitY + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 3) {
            return;
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The first split is, for example, 1000px * 0.382 = 382px. It is computed only while
        // splitY is 0, so later measures keep a dragged split.
        if (splitY == 0) {
            splitY = (int) (heightSize * ratio);
            defaultSplit = splitY;
        }
        // The top child gets exactly splitY, the handle is measured with the parent's spec, and
        // the bottom child gets exactly what remains below splitY; for example, 1000 - 382 =
        // 618px.
        measureChild(topView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(splitY, MeasureSpec.EXACTLY));
        measureChild(middleView, widthMeasureSpec, heightMeasureSpec);
        int heightLeft = getMeasuredHeight() - splitY;
        measureChild(bottomView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightLeft, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming DOWN is what lets this view receive the following MOVE and UP events.
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the DOWN position with the slop taken off; for
                // example, with slop 8 an offset of 20 adds 12 and an offset of -20 subtracts 12.
                int offset = (int) (event.getY() - downY);
                if (Math.abs(offset) > touchSlop) {
                    splitY += (offset > 0 ? (offset - touchSlop) : (offset + touchSlop));
                    // Clamps splitY to at least the larger of topLimit and the handle height, and
                    // at most the smaller of the view height and the height minus bottomLimit; for
                    // example, height 1000 with bottomLimit 100 caps splitY at 900.
                    if (splitY < topLimit || splitY < middleView.getHeight()) {
                        splitY = Math.max(topLimit, middleView.getHeight());
                    } else if (splitY > getHeight() || splitY > getHeight() - bottomLimit) {
                        splitY = Math.min(getHeight(), getHeight() - bottomLimit);
                    }
                    requestLayout();
                }

                return true;
            case MotionEvent.ACTION_UP:
                // Without a listener, UP is not consumed and no tap reset happens.
                if(listener==null){
                    return false;
                }
                // Only an exact match with a clamp bound counts as reaching the top or the bottom;
                // anything else reports onSlidingEnd.
                if(splitY == Math.max(topLimit, middleView.getHeight())) {
                    Log.e("SplitView", "top");
                    listener.onSlidingStart();
                } else if(splitY == getHeight() - bottomLimit) {
                    Log.e("SplitView", "bottom");
                    listener.onSlidingCancel();
                } else {
                    Log.e("SplitView", "mid");
                    listener.onSlidingEnd();
                }
                // A release at the same y as DOWN counts as a tap and resets the split to its
                // default, after the listener has already been told the position.
                if (downY == (int) event.getY()) {
                    restoreSplit();
                }
                return true;
        }
        return false;
    }

    public void setSplitViewSlidingListener(ExamSplitViewSlidingListener listener){
        this.listener = listener;
    }

    /**
     * Takes the children by index 0, 1 and 2; a null touchable view makes the handle itself the
     * drag area.
     */
    public void setupViews(View touchableView) {
        topView = getChildAt(0);
        middleView = getChildAt(1);
        bottomView = getChildAt(2);
        if (touchableView == null) {
            touchableView = middleView;
        }
        touchableView.setOnTouchListener(this);
    }
}
