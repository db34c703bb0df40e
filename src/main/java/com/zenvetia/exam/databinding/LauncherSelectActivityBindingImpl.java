/*
 * Connects three image views of a launcher-selection layout to a LauncherSelectActivity. The back
 * button calls onBackClick, and the image views in slots 2 and 3 call onUpClick and onDownClick.
 * setActivity sets dirty bit 0x1 and invalidateAll sets 0x2. When either bit is set,
 * executeBindings clears the bits under the lock and reinstalls all three listeners. Each listener
 * class is allocated once and then pointed at the current activity.
 */
package com.zenvetia.exam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zenvetia.exam.BR;
import com.zenvetia.exam.ui.LauncherSelectActivity;

public class LauncherSelectActivityBindingImpl extends LauncherSelectActivityBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no views found by id, all four bound views are located through their binding tags.
    sViewsWithIds = null;
  }
  private final android.widget.ImageView mboundView3;
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.ImageView mboundView2;
  private OnClickListenerImpl2 mActivityOnDownClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl mActivityOnBackClickAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mActivityOnUpClickAndroidViewViewOnClickListener;

  public LauncherSelectActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots hold the root layout at 0 and the image views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LauncherSelectActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are tracked, so onFieldChange returns false and only setActivity or
    // invalidateAll trigger a rebind.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.backButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // The initial full rebind installs the listeners, or sets null listeners when no activity has
    // been set yet.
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
    // Returns false for any other variable id, so callers can detect a variable this layout does
    // not declare.
    if (BR.activity == variableId) {
      setActivity((com.zenvetia.exam.ui.LauncherSelectActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(com.zenvetia.exam.ui.LauncherSelectActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
      // Bit 0x1 marks the activity as changed, and together with 0x2 it forms the 0x3 mask checked
      // in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.activity);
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
      // Reading and clearing under one lock means a setActivity that races with this pass leaves
      // its bit set for a later pass.
      mDirtyFlags = 0;
    }
    LauncherSelectActivity activity = this.activity;
    OnClickListenerImpl activityOnBackClickListener = null;
    OnClickListenerImpl1 activityOnUpClickListener = null;
    OnClickListenerImpl2 activityOnDownClickListener = null;

    // A null activity leaves all three locals null, so the next block removes every click
    // listener. Example: setActivity(null) sets 0x1, this block is skipped, and the three views
    // get null listeners.
    if ((dirtyFlags & 0x3L) != 0 && activity != null) {
        // Each listener object is created on first use and reused across passes, and setValue
        // swaps in the current activity.
        activityOnBackClickListener = ((mActivityOnBackClickAndroidViewViewOnClickListener == null) ? (mActivityOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnBackClickAndroidViewViewOnClickListener).setValue(activity);
        activityOnUpClickListener = ((mActivityOnUpClickAndroidViewViewOnClickListener == null) ? (mActivityOnUpClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnUpClickAndroidViewViewOnClickListener).setValue(activity);
        activityOnDownClickListener = ((mActivityOnDownClickAndroidViewViewOnClickListener == null) ? (mActivityOnDownClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOnDownClickAndroidViewViewOnClickListener).setValue(activity);
    }
    // All three listeners are reassigned together, because each depends only on the activity.
    if ((dirtyFlags & 0x3L) != 0) {
        this.backButton.setOnClickListener(activityOnBackClickListener);
        this.mboundView2.setOnClickListener(activityOnUpClickListener);
        this.mboundView3.setOnClickListener(activityOnDownClickListener);
    }
  }

  /**
   * Forwards a click to onBackClick on the stored activity; setValue returns null for a null
   * activity, so no listener is installed in that case.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.zenvetia.exam.ui.LauncherSelectActivity value;
      public OnClickListenerImpl setValue(com.zenvetia.exam.ui.LauncherSelectActivity value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onBackClick(arg0); 
      }
  }
  /**
   * Uses the same pattern as OnClickListenerImpl but forwards the click to onUpClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
      private com.zenvetia.exam.ui.LauncherSelectActivity value;
      public OnClickListenerImpl1 setValue(com.zenvetia.exam.ui.LauncherSelectActivity value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onUpClick(arg0); 
      }
  }
  /**
   * Uses the same pattern as OnClickListenerImpl but forwards the click to onDownClick.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
      private com.zenvetia.exam.ui.LauncherSelectActivity value;
      public OnClickListenerImpl2 setValue(com.zenvetia.exam.ui.LauncherSelectActivity value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onDownClick(arg0); 
      }
  }

  // bit 0x1: activity changed, bit 0x2: full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
