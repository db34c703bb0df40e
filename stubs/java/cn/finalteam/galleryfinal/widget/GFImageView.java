// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** The gallery's image views, here only through the listener that their image loader sets on them. */
public class GFImageView {

    /** Told of the view's attach, detach and drawing, and asked whether a drawable is its own. */
    public interface OnImageViewListener {

        void onAttach();

        void onDetach();

        void onDraw(Canvas canvas);

        boolean verifyDrawable(Drawable drawable);
    }
}
