/*
 * Base binding type for viewstub_section_send_post_indicator, which declares no variables and
 * exposes no views. Its inflate method builds the layout with the default binding component, and
 * the data-binding library supplies the concrete binding.
 */
package com.zenvetia.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.R;

/**
 * Base for the send-post indicator layout. It has no variables.
 */
public abstract class ViewstubSectionSendPostIndicatorBinding extends ViewDataBinding {

  protected ViewstubSectionSendPostIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The Impl passes 0 for _localFieldCount, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewstubSectionSendPostIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewstubSectionSendPostIndicatorBinding>inflateInternal(inflater, R.layout.viewstub_section_send_post_indicator, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
