/*
 * Finds the required pager view in the activity's content and assigns it to the activity's pager
 * field; unbind clears that field, and a second unbind throws because the stored target is already
 * null.
 */
package com.zenvetia.exam.launching;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.EndSwipeOutViewPager;

public class GuidingActivity_ViewBinding implements Unbinder {
  private GuidingActivity target;

  public GuidingActivity_ViewBinding(GuidingActivity target, View source) {
    this.target = target;

    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_view_pager, "field 'guideViewPager'", EndSwipeOutViewPager.class);
  }

  @Override
  public void unbind() {
    GuidingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;
  }
}
