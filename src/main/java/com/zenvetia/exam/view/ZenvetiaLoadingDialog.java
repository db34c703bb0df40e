/*
 * Shows a title-less dialog whose image view plays a frame animation while the dialog is visible.
 * onCreate finds the image view, onStart attaches and starts the animation, and onStop halts it.
 * Each show therefore restarts the same drawable, and each hide stops it.
 */
package com.zenvetia.exam.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.zenvetia.exam.R;

import butterknife.ButterKnife;

public class ZenvetiaLoadingDialog extends Dialog {
    ImageView loadingImage;
    private AnimationDrawable animationDrawable;

    private Context context;

    public ZenvetiaLoadingDialog(Context context) {
        this(context, 0);
    }

    public ZenvetiaLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ZenvetiaLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The drawable is loaded once and reused on later shows, and the cast needs
     * progress_dialog_anim to be an animation drawable. loadingImage must already be found, which
     * onCreate does before onStart runs.
     */
    private void startLoadingAnimation() {
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.progress_dialog_anim, null);
        }
        // API 16 and up use setBackground, while older releases only have setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            loadingImage.setBackground(animationDrawable);
        } else {
            loadingImage.setBackgroundDrawable(animationDrawable);
        }
        animationDrawable.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zenvetia_loading_dialog_layout);
        loadingImage = findViewById(R.id.image_loading_anim);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startLoadingAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The drawable is null if the dialog stopped before it ever started, so this check also
        // prevents stopping nothing.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
