// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.BaseGFImageView;

/** How the gallery loads a local photo into one of its image views; the app supplies it. */
public interface ImageLoader {

    /** Shows the photo at path in imageView, decoded for width x height, with defaultDrawable until it is loaded. */
    void displayImage(Activity activity, String path, BaseGFImageView imageView,
            Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
