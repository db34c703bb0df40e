/*
 * Declares the back-button handle and the activity variable for a launcher-selection screen's
 * binding. A concrete subclass implements setActivity and sends clicks to that activity.
 */
package com.zenvetia.exam.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.ui.LauncherSelectActivity;

public abstract class LauncherSelectActivityBinding extends ViewDataBinding {
  public final ImageView backButton;

  protected LauncherSelectActivity activity;

  protected LauncherSelectActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  public abstract void setActivity(LauncherSelectActivity activity);
}
