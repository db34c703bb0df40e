/*
 * Assigns ZenvetiaEmptyView's view fields from an inflated layout and nulls them again on unbind.
 * Each lookup fails at once if its id is missing or the view has a different type.
 */
package com.zenvetia.exam.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

/**
 * Binds the placeholder's four views. Click listeners are not set here, because ZenvetiaEmptyView
 * registers its own.
 */
public class ZenvetiaEmptyView_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which marks the binding as used.
   */
  private ZenvetiaEmptyView target;

  public ZenvetiaEmptyView_ViewBinding(ZenvetiaEmptyView target, View source) {
    this.target = target;

    // root_view must be a LinearLayout, because ZenvetiaEmptyView.setBackground colors it.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    ZenvetiaEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds null here and throws IllegalStateException.
    this.target = null;

    target.rootView = null;
    target.ivPicture = null;
    target.tvTips = null;
    target.btnRefresh = null;
  }
}
