/*
 * Binds and unbinds the guide page holder's image: the constructor finds the required ImageView in
 * the page view and stores it in the holder, and unbind clears that field.
 */
package com.zenvetia.exam.launching;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class GuidingActivity$GuidingPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuidingActivity.GuidingPageAdapter.ViewHolder target;

  public GuidingActivity$GuidingPageAdapter$ViewHolder_ViewBinding(
      GuidingActivity.GuidingPageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.guidingImage = Utils.findRequiredViewAsType(source, R.id.guidingImage, "field 'guidingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidingActivity.GuidingPageAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidingImage = null;
  }
}
