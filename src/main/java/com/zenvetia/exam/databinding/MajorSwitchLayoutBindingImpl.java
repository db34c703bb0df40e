/*
 * Finds the views of the major switch layout by id, passes them to the base constructor, and
 * attaches this binding to the root view. The layout has no data expressions, so a rebind only
 * clears the dirty flag that invalidateAll sets.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

public class MajorSwitchLayoutBindingImpl extends MajorSwitchLayoutBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
     * needs no id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvetia.exam.R.id.toolbar, 1);
        // The view with id back_icon fills slot 2, which the constructor passes on as the
        // frameLayout field.
        sViewsWithIds.put(com.zenvetia.exam.R.id.back_icon, 2);
        sViewsWithIds.put(com.zenvetia.exam.R.id.tabLayout, 3);
        sViewsWithIds.put(com.zenvetia.exam.R.id.view_pager, 4);
        sViewsWithIds.put(com.zenvetia.exam.R.id.empty_view, 5);
    }
    // bit set of bindings that still need to be applied
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public MajorSwitchLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 6 slots: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MajorSwitchLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.zenvetia.exam.view.ZenvetiaEmptyView) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried from inflation. setRootTag then stores this binding on
        // the root so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here. executeBindings() clears it without applying
                // anything, as nothing in this layout is bound to data.
                mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a call to invalidateAll during a
            // rebind sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
