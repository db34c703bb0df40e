// Stand-in for the PhotoDraweeView library (me.relex.photodraweeview), which no registry serves: only the members this app calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * A Fresco drawee view whose photo can be zoomed: pinch between 1x and 3x, drag while zoomed, and
 * double-tap to zoom in to 2x or back out. While zoomed it keeps the touches from its parent (a
 * pager), and the zoomed photo never leaves a gap at an edge it covers.
 */
public class PhotoDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 3f;

    /**
     * A double-tap here toggles between 1x and 2x, while the library's default steps through 1x,
     * 1.75x and 3x and then back to 1x.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix zoom = new Matrix();

    private final float[] values = new float[9];

    private final RectF bounds = new RectF();

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    private int imageWidth = -1;

    private int imageHeight = -1;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = currentScale();
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        zoom.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                        fixBounds();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale() <= 1f) {
                    return false;
                }
                zoom.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                fixBounds();
                return true;
            }
        });
    }

    /**
     * Gives the size of the loaded image, which the view shows fitted and centred; the zoom starts
     * again at 1x.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        zoom.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        return true;
    }

    private float currentScale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the zoomed photo back so it is centred where it is smaller than the view and covers the view where it is larger. */
    private void fixBounds() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float width = right - left;
        float height = bottom - top;
        if (imageWidth > 0 && imageHeight > 0) {
            float fit = Math.min(width / imageWidth, height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            bounds.set(left + (width - w) / 2, top + (height - h) / 2, left + (width + w) / 2, top + (height + h) / 2);
        } else {
            bounds.set(left, top, right, bottom);
        }
        zoom.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.width() <= width) {
            dx = left + (width - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > left) {
            dx = left - bounds.left;
        } else if (bounds.right < right) {
            dx = right - bounds.right;
        }
        if (bounds.height() <= height) {
            dy = top + (height - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > top) {
            dy = top - bounds.top;
        } else if (bounds.bottom < bottom) {
            dy = bottom - bounds.bottom;
        }
        zoom.postTranslate(dx, dy);
        invalidate();
    }
}
