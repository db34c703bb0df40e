/*
 * Extends ViewPager to report drag direction and edge drags to one HomeworkChangeViewCallback. Its
 * own page change listener, registered in each constructor, compares each positionOffsetPixels
 * with the previous value while dragging, and from that sets moveLeft, moveRight and notifyOnIdle.
 * It fires onLeftEdgeReleased when a drag with a shrinking offset starts settling. It fires
 * onFirstPageDragged when a drag holds offset zero on the last page, or before any page has been
 * selected. setItemNum must receive the page count for the last-page check to work.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HomeworkQuestionViewPager extends ViewPager {
    /**
     * Direction flags, set during a drag and reset when the pager starts settling.
     */
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean dragging = false;
    /**
     * Previous positionOffsetPixels, compared with the next value to tell the direction.
     */
    private int lastScrollPosition = -1;
    /**
     * Counts drag callbacks with an unchanged offset; reset when the pager goes idle.
     */
    int samePositionCount = 0;
    /**
     * Page count read by onPageSelected; with the default 0, no position counts as the last.
     */
    private int itemNum = 0;
    private HomeworkChangeViewCallback changeViewCallback;
    /**
     * Set while the offset shrinks during a drag; consumed and cleared once settling starts.
     */
    private boolean notifyOnIdle;

    public HomeworkQuestionViewPager(Context context) {
        super(context);
        initListener();
    }

    public HomeworkQuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        // The listener field is already initialised here, because field initialisers run after
        // super returns and before the rest of the constructor.
        addOnPageChangeListener(pageChangeListener);
    }

    /**
     * ViewPager page change listener
     */
    public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        // Cleared after firing onFirstPageDragged, so that callback fires at most once per drag
        // start or page selection.
        private boolean scrollStarted;
        // Starts true, so until onPageSelected first runs, the pager behaves as if it were on the
        // last page.
        private boolean reachedLast = true;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                scrollStarted = true;
                dragging = true;
            } else {
                dragging = false;
            }

            // Settling ends the finger drag: any pending notification is sent once and the
            // direction flags reset.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                if (changeViewCallback != null && notifyOnIdle) {
                    changeViewCallback.onLeftEdgeReleased();
                }
                notifyOnIdle = false;
                moveLeft = false;
                moveRight = false;
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                samePositionCount = 0;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: offsets 120 then 80 during a drag set moveRight and notifyOnIdle; offsets
            // 80 then 120 set moveLeft.
            int endPosition = positionOffsetPixels;
            if (dragging) {
                if (lastScrollPosition > endPosition) {
                    notifyOnIdle = true;
                    moveRight = true;
                    moveLeft = false;
                } else if (lastScrollPosition < endPosition) {
                    notifyOnIdle = false;
                    moveRight = false;
                    moveLeft = true;
                } else if (lastScrollPosition == endPosition) {
                    samePositionCount++;
                    moveLeft = false;
                    moveRight = false;
                }

                // A drag that keeps the offset at 0 while on the last page, such as pulling past
                // the end, reports onFirstPageDragged.
                if (scrollStarted && reachedLast && positionOffsetPixels == 0) {
                    if (changeViewCallback != null) {
                        changeViewCallback.onFirstPageDragged();
                    }
                    scrollStarted = false;
                }
            }

            // Updated on every call, even when not dragging, so the first comparison in a drag
            // uses the last settled offset.
            lastScrollPosition = endPosition;
        }

        @Override
        public void onPageSelected(int currentPosition) {
            // Example: with itemNum 5, selecting position 4 sets reachedLast.
            reachedLast = (itemNum - 1 == currentPosition);
            scrollStarted = true;
            if (changeViewCallback != null) {
                changeViewCallback.onPageChanging(currentPosition);
            }
        }
    };

    public boolean getMoveLeft() {
        return moveLeft;
    }

    public boolean getMoveRight() {
        return moveRight;
    }

    public void setChangeViewCallback(HomeworkChangeViewCallback changeViewCallback) {
        this.changeViewCallback = changeViewCallback;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * 回调接口拥有几种触点滑动情况
     */
    public interface HomeworkChangeViewCallback {
        void onFirstPageDragged();
        void onLeftEdgeReleased();
        void onPageChanging(int position);
    }
}
