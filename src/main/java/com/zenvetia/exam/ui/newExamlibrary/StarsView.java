/*
 * Shows a score as a row of five stars and, when clickable, lets a tap set it. A tap on star n
 * sets the score to n times 2, redraws through setScore and passes that score to the listener.
 * setScore halves and rounds the score to decide how many stars show their filled layer.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvetia.exam.R;

import java.util.ArrayList;
import java.util.List;

public class StarsView extends LinearLayout {

    private List<View> stars;

    private boolean clickable;
    private OnStarsChangedListener changeListener;

    public StarsView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        stars = new ArrayList<>();
        setOrientation(HORIZONTAL);

        for (int i = 0; i < 5; i++) {
            View star = LayoutInflater.from(context).inflate(R.layout.item_stars, null);
            stars.add(star);
            addView(star);

            // Captured per star so each listener knows its own position. For example, index 2
            // gives a score of (2 + 1) * 2 = 6.
            final int index = i;

            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {   //点击的时候改变状态
                        int score =
                            (index + 1)
                                * 2;   // star 1~5 每点击一个星星对应获得两颗星的积分    点击的星星，积分就是 星星*2
                        setScore(score);
                        if (changeListener != null) {
                            changeListener.onStarsChanged(score);
                        }
                    }
                }
            });
        }
    }

    //显示星星的时候，不能点击
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while not clickable takes every touch away from the stars, so their click
        // listeners never run.
        return clickable ? super.onInterceptTouchEvent(ev) : true;
    }

    public void setOnStarsChangedListener(OnStarsChangedListener listener) {
        this.changeListener = listener;
    }

    public void setScore(float score) {  //star会有1~5   score是2~10    所以要/2
        // Rounds half up: 7 becomes 3.5 and so four stars, 1 gives one star, 10 or more fills all
        // five, and 0 or less fills none.
        int final_score = Math.round(score / 2f);
        for (int i = 0; i < stars.size(); ) {
            View star = stars.get(i);
            View fore = star.findViewById(R.id.fore);
            // i is advanced here, so a star is filled when its 1-based position is at most
            // final_score.
            if (++i > final_score) {
                fore.setVisibility(GONE);
            } else {
                fore.setVisibility(VISIBLE);
            }
        }
        invalidate();
    }

    public void setStarClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarPadding(int padding) {
        for (View s : stars) {
            View p = s.findViewById(R.id.padding);
            p.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Makes both the filled and the empty layer of every star a square with the given side.
     */
    public void setStarWidth(int width) {
        for (View s : stars) {
            View fore = s.findViewById(R.id.fore);
            View back = s.findViewById(R.id.back);

            ViewGroup.LayoutParams lf = fore.getLayoutParams();
            lf.height = width;
            lf.width = width;
            fore.setLayoutParams(lf);

            ViewGroup.LayoutParams lb = back.getLayoutParams();
            lb.height = width;
            lb.width = width;
            back.setLayoutParams(lb);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it. After a tap it receives a
     * score from 2 to 10.
     */
    interface OnStarsChangedListener {
        void onStarsChanged(int stars);
    }
}
