/*
 * Maps a boolean to a View visibility; false gives GONE, so the hidden view also gives up its
 * layout space.
 */
package com.zenvetia.exam.util;

import android.view.View;

/** Conversions used by the data-binding layouts. */
public class ZenvetiaBindingAdapter {

    /** VISIBLE for true, GONE for false. */
    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
