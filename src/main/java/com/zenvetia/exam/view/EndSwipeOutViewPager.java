/*
 * A ViewPager that, on its last page, calls a listener when the finger moves left past a small
 * threshold from where it touched down. On other pages touch is handled as usual, and on every
 * page the event is still passed to ViewPager.
 */
package com.zenvetia.exam.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenvetia.exam.util.Utils;

public class EndSwipeOutViewPager extends ViewPager {

	private static final String TAG = "EndSwipeOutViewPager";

	// 在最后一页向左滑动超过该距离(像素)时触发onSwipeOut()
	private static float swipeThreshold;

	/**
	 * Set on the first trigger and never reset here, so the listener fires at most once per pager.
	 */
	private boolean swipedOut;

	float downX;

	private OnSwipeOutListener swipeOutListener;


	public EndSwipeOutViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is 5dp converted to pixels for this context.
		swipeThreshold = Utils.dpToPx(context, 5);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Requires an adapter to be set before any touch reaches the pager.
		if (getCurrentItem() != getAdapter().getCount() - 1) {
			return super.onTouchEvent(ev);
		}
		float currentX = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.d(TAG, "onTouchEvent called, ACTION_DOWN x = " + currentX);
				downX = currentX;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d(TAG, "onTouchEvent called, ACTION_MOVE x = " + currentX);
				// Example with a threshold of 10px: a down at x=300 and a move to x=280 gives 20 >
				// 10, so the listener fires. Moving right gives a negative difference and never
				// fires.
				if (downX - currentX > swipeThreshold && !swipedOut && null != swipeOutListener) {
					swipedOut = true;
					swipeOutListener.onSwipeOut();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}


	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		swipeOutListener = listener;
	}


	public interface OnSwipeOutListener {
		void onSwipeOut();
	}
}
