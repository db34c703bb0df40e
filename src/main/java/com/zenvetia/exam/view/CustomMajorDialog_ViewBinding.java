/*
 * Wires CustomMajorDialog to its inflated layout. The constructor looks up the image, the cancel
 * and confirm buttons and the text field by id, stores them in the dialog's fields, and routes
 * clicks on the first three to the dialog's onClick. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.zenvetia.exam.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class CustomMajorDialog_ViewBinding implements Unbinder {
  private CustomMajorDialog target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after the
   * dialog's fields are cleared.
   */
  private View ivImageView;

  private View btnCancelView;

  private View btnConfirmView;

  public CustomMajorDialog_ViewBinding(CustomMajorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has another type. The description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick.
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
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text field only gets its field set and has no click listener.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomMajorDialog target = this.target;
    // Because target is nulled first, a second unbind call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.edit = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
