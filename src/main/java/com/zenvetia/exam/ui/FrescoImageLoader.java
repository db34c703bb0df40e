/*
 * Lets the GalleryFinal picker show local image files through Fresco. Each display call builds a
 * Drawee hierarchy with the default drawable as placeholder and failure image, wraps it in a new
 * DraweeHolder, and hooks the holder into the gallery's image view through its listener, so the
 * view draws the holder's drawable and passes on attach and detach. A file Uri request, resized to
 * the given size, then goes to a new controller on that holder.
 */
package com.zenvetia.exam.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.BaseGFImageView;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * GalleryFinal 的图片加载器，使用Fresco加载本地图片
 */
public class FrescoImageLoader implements ImageLoader {
    private Context context;

    public FrescoImageLoader(Context context) {
        this(context, Bitmap.Config.RGB_565);
    }

    public FrescoImageLoader(Context context, Bitmap.Config config) {
        super();
        // Holding the application context keeps the loader from retaining the activity it was
        // built with.
        this.context = context.getApplicationContext();
    }

    @Override
    public void displayImage(Activity activity, String path,
                             final BaseGFImageView imageView, final Drawable defaultDrawable, int width, int height) {
        // The picker's display call always crops the image to fill the view.
        loadImage(activity, path, imageView, defaultDrawable, width, height, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * @param activity       未使用;
     * @param path           本地图片路径;
     * @param imageView      加载图片的组件;
     * @param defaultDrawable 默认展示的图片;
     * @param specifiedW     解码时缩放的目标宽度;
     * @param specifiedH     解码时缩放的目标高度;
     * @param scaleType      图片缩放类型;
     */
    public void loadImage(Activity activity, String path, final BaseGFImageView imageView, final Drawable defaultDrawable,
                          int specifiedW, int specifiedH, ImageView.ScaleType scaleType) {
        Resources resources = context.getResources();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(300)
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(defaultDrawable)
                .setProgressBarImage(new ProgressBarDrawable());

        // 根据 ImageView 的缩放类型选择 Fresco 的缩放类型
        ScalingUtils.ScaleType frescoScaleType;
        // Only CENTER_INSIDE keeps its meaning; FIT_XY, CENTER and every other type fall back to
        // CENTER_CROP.
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            frescoScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
        } else {
            frescoScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        }

        builder.setActualImageScaleType(frescoScaleType);

        final DraweeHolder draweeHolder = DraweeHolder.create(builder.build(), context);

        imageView.setOnImageViewListener(new GFImageView.OnImageViewListener() {
            @Override
            public void onDraw(Canvas canvas) {
                // Fetched on each draw, so the view shows whatever the hierarchy holds at that
                // moment: placeholder, progress, the image or the failure image.
                Drawable drawable = draweeHolder.getHierarchy().getTopLevelDrawable();
                if (drawable == null) {
                    imageView.setImageDrawable(defaultDrawable);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public boolean verifyDrawable(Drawable drawable) {
                // Lets the view accept invalidations from the hierarchy's drawable, so fade and
                // progress updates redraw it.
                return drawable == draweeHolder.getHierarchy().getTopLevelDrawable();
            }

            @Override
            public void onAttach() {
                // Attaching lets Fresco fetch and show the image; detaching lets it release the
                // image.
                draweeHolder.onAttach();
            }

            @Override
            public void onDetach() {
                draweeHolder.onDetach();
            }
        });

        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(specifiedW, specifiedH)).build();

        draweeHolder.setController(Fresco.newDraweeControllerBuilder().setOldController(draweeHolder.getController()).setImageRequest(request).build());
    }

    @Override
    public void clearMemoryCache() {

    }
}
