/*
 * Wires HomeAdDialog to its inflated layout. The constructor looks up the image and the cancel
 * button by id, casts the image to SimpleDraweeView, and routes clicks on both to the dialog's
 * onClick through debouncing listeners. unbind clears the dialog's fields and these listeners, and
 * it may run only once.
 */
package com.zenvetia.exam.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvetia.exam.R;

public class HomeAdDialog_ViewBinding implements Unbinder {
  private HomeAdDialog target;

  /**
   * These views are kept so that unbind can remove the click listeners after the dialog's fields
   * are gone.
   */
  private View ivImageView;

  private View btnCancelView;

  public HomeAdDialog_ViewBinding(HomeAdDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_image is missing from the layout, and castView throws if it is not a
    // SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    ivImageView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps on the ad triggers
    // onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAdDialog target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.btnCancel = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
