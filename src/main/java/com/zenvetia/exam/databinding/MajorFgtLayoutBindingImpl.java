/*
 * Concrete binding for major_fgt_layout with no observed fields: setVmodel only stores the model,
 * nothing is ever marked dirty and executeBindings writes no view, so changes in MajorSwitchVModel
 * never reach the layout through this binding.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

public class MajorFgtLayoutBindingImpl extends MajorFgtLayoutBinding {

  public MajorFgtLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // No view of this layout is bound to the view model.
    return false;
  }

  @Override
  public void setVmodel(com.zenvetia.exam.ui.MajorSwitchVModel vmodel) {
    this.vmodel = vmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
