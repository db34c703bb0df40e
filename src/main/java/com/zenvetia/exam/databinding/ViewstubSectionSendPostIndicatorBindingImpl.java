/*
 * Concrete binding with no variables, observed fields or bound views: every method does nothing,
 * and setVariable returns false for every id, which tells the caller that this layout does not
 * take that variable.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

/**
 * Binds viewstub_section_send_post_indicator, which has nothing to bind.
 */
public class ViewstubSectionSendPostIndicatorBindingImpl extends ViewstubSectionSendPostIndicatorBinding {

  public ViewstubSectionSendPostIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
