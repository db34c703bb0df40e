/*
 * Binds a layout made of a single root TextView. It stores that view in the textView field, tags
 * the root with this binding and marks one dirty flag. With no data expressions, executeBindings
 * only clears that flag.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

public class PianoLeftItemBindingImpl extends PianoLeftItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed because the only view is the root, which always fills slot 0.
        sViewsWithIds = null;
    }
    // bit set of bindings that still need to be applied
    private long mDirtyFlags = -1L;

    public PianoLeftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for one slot, which holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PianoLeftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // The text view is the root, so its inflation tag is cleared before setRootTag stores this
        // binding on it.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; executeBindings() clears it and applies nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The value 0x1 from invalidateAll stays set until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so nothing outside triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so invalidateAll called at the same time is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
