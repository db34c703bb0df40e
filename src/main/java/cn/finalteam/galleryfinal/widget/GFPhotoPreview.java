/*
 * A zoomable drawee view that passes its attach, detach, draw and drawable-verification events on
 * to an optional OnImageViewListener. Temporary detach is reported as onDetach and the end of a
 * temporary detach as onAttach, so the listener sees one attach and detach pair for both real and
 * temporary removals. When no listener is set, the view behaves like a plain PhotoDraweeView.
 */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import me.relex.photodraweeview.PhotoDraweeView;

public class GFPhotoPreview extends PhotoDraweeView implements BaseGFImageView {

    /**
     * Null until setOnImageViewListener is called; while it is null, every hook only calls super.
     */
    private GFImageView.OnImageViewListener listener;

    public GFPhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttach();;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener draws after super, so anything it paints appears on top of the image.
        super.onDraw(canvas);
        if (listener != null) {
            listener.onDraw(canvas);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (listener != null) {
            // Ending a temporary detach is reported as a fresh attach, matching the onDetach sent
            // in onStartTemporaryDetach.
            listener.onAttach();;
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The listener is asked first and super second, and either one can claim the drawable. For
        // example, listener false and super true gives true.
        boolean result = false;
        if (listener != null) {
            result = listener.verifyDrawable(who);
        }
        return result || super.verifyDrawable(who);
    }

    @Override
    public void setOnImageViewListener(GFImageView.OnImageViewListener listener) {
        this.listener = listener;
    }
}
