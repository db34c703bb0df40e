/*
 * Binds the major-choice layout to a MajorChooseActivity, and the confirm button is the only view
 * whose state it sets. setActivity stores the activity, sets dirty bit 0x1 and schedules a rebind,
 * while invalidateAll sets bit 0x2 instead. executeBindings takes and clears the dirty bits under
 * the lock. It then sends confirm-button clicks to the activity's onButtonClick through one reused
 * listener object, or clears the listener when no activity is set.
 */
package com.zenvetia.exam.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ActivityMajorChooseBindingImpl extends ActivityMajorChooseBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views are found by id rather than by a binding tag, and each number is the slot the
    // view fills in the array from mapBindings.
    sViewsWithIds.put(com.zenvetia.exam.R.id.toolbar, 2);
    sViewsWithIds.put(com.zenvetia.exam.R.id.tab_text, 3);
    sViewsWithIds.put(com.zenvetia.exam.R.id.view_no_data, 4);
  }
  private final android.widget.RelativeLayout mboundView0;
  private OnClickListenerImpl mActivityButtonClickAndroidViewViewOnClickListener;

  public ActivityMajorChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots cover indices 0 to 4, the highest used below, and the resulting array feeds the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityMajorChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 tracked observable fields because the only variable is a plain activity reference;
    // the setTag(null) calls then clear the tags used to locate views.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (com.zenvetia.exam.view.MultipleTextViewGroup) bindings[3]
        , (android.view.View) bindings[2]
        , (com.zenvetia.exam.view.ZenvetiaEmptyView) bindings[4]
        );
    this.confirmButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a full rebind pending, so the first executeBindings sets the button's listener
    // even if setActivity is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (com.zenvetia.exam.BR.activity == variableId) {
      setActivity((com.zenvetia.exam.ui.MajorChooseActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(com.zenvetia.exam.ui.MajorChooseActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.zenvetia.exam.BR.activity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 covers both an activity change and a full rebind, and in either case the listener
    // is rebuilt from the current activity.
    if ((dirtyFlags & 0x3L) != 0) {
        com.zenvetia.exam.ui.MajorChooseActivity activity = this.activity;
        OnClickListenerImpl activityButtonClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // The listener object is created once and reused across passes, and setValue
                    // points it at the current activity.
                    activityButtonClickAndroidViewViewOnClickListener = ((mActivityButtonClickAndroidViewViewOnClickListener == null) ? (mActivityButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityButtonClickAndroidViewViewOnClickListener).setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.confirmButton.setOnClickListener(activityButtonClickAndroidViewViewOnClickListener);
        }
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.zenvetia.exam.ui.MajorChooseActivity value;
      public OnClickListenerImpl setValue(com.zenvetia.exam.ui.MajorChooseActivity value) {
          this.value = value;
          // Returning null for a null activity lets the caller clear the click listener instead of
          // installing one with nothing to call.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onButtonClick(arg0); 
      }
  }

  // bit 0x1: activity changed, bit 0x2: full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
