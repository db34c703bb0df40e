/*
 * Contract for image views that accept a drawable and an OnImageViewListener.
 */
package cn.finalteam.galleryfinal.widget;

import android.graphics.drawable.Drawable;

public interface BaseGFImageView {

    void setImageDrawable(Drawable drawable);

    void setOnImageViewListener(GFImageView.OnImageViewListener listener);
}
