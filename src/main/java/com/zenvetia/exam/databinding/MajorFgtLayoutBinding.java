/*
 * Binding base type whose only state is the MajorSwitchVModel it holds for its owner. It exposes
 * no view fields, and bind returns whatever binding DataBindingUtil finds or creates for an
 * already inflated view.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.ui.MajorSwitchVModel;

/**
 * Binding of major_fgt_layout. It holds the fragment's view model; the fragment looks up and fills
 * the lists itself.
 */
public abstract class MajorFgtLayoutBinding extends ViewDataBinding {

  protected MajorSwitchVModel vmodel;

  protected MajorFgtLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVmodel(MajorSwitchVModel vmodel);

  /**
   * The binding of an inflated major_fgt_layout.
   */
  public static MajorFgtLayoutBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
