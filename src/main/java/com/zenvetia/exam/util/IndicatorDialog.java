/*
 * Pairs a full-screen image dialog with a seen flag that AccountUtils keeps under the indicator
 * name: show reads the flag and dismiss sets it. Call setIndicatorImage before show, because the
 * view starts with no picture.
 */
package com.zenvetia.exam.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A full-screen guide picture laid over a screen the first time it opens. A tap closes it, and it
 * is then marked as seen under its name, so it does not show again.
 */
public class IndicatorDialog extends Dialog {
    private final String indicatorName;
    private final ImageView imageView;

    public IndicatorDialog(Context context, String indicatorName) {
        // The translucent fullscreen theme draws the picture over the whole screen with no title
        // bar.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.indicatorName = indicatorName;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap anywhere on the picture goes through dismiss, so closing by tap always records the
        // guide as seen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    @Override
    public void show() {
        // Once the guide is marked, show returns without displaying anything, so callers may call
        // it on every visit.
        if (AccountUtils.isIndicatorSet(getContext(), indicatorName)) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // The mark is written on every dismiss call, before the window closes, even when show had
        // returned early.
        AccountUtils.markIndicator14(getContext(), indicatorName);
        super.dismiss();
    }
}
