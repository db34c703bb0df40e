/*
 * Binds a subject row. setSubject stores the entity and sets dirty bit 0x4, invalidateAll sets
 * 0x8, and executeBindings copies the subject's name into subjectNameView whenever either bit is
 * set. The flags are read and cleared under a lock, so a change made while a rebind is running
 * schedules another one.
 */
package com.zenvetia.exam.databinding;

import android.view.View;

public class PianoRightItemBindingImpl extends PianoRightItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is looked up by id, in slot 2. Slot 1, the name view, has no entry in
        // this table.
        sViewsWithIds.put(com.zenvetia.exam.R.id.right_divider, 2);
    }
    // bit set of bindings that still need to be applied
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public PianoRightItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 3 slots: the root RelativeLayout, the name view and the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PianoRightItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Inflation tags are cleared from the root and from the name view, the one view with a
        // binding expression.
        this.subjectNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind and 0x4 a new subject. executeBindings() tests 0xc = 0x4 | 0x8, so
                // either one rewrites the name.
                mDirtyFlags = 0x8L;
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
    public void setSubject(com.zenvetia.exam.entity.SubjectEntity Subject) {
        this.subjectEntity = Subject;
        synchronized(this) {
            // Set under the same lock that executeBindings uses, so a subject set during a rebind
            // keeps its bit for the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Tells registered property callbacks that the variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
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
        java.lang.String subjectName = null;
        // Copied to a local so the whole pass uses one subject, even if setSubject replaces the
        // field meanwhile.
        com.zenvetia.exam.entity.SubjectEntity subject = subjectEntity;

        // Examples: after only setSubject, dirtyFlags is 0x4, and 0x4 & 0xc is nonzero, so the
        // name is read. After construction it is 0x8, which also matches. A null subject leaves
        // subjectName null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (subject != null) {
                    // read subject.subjectName
                    subjectName = subject.getSubjectName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs under the same 0xc test, so a null subject writes a null name into the view and
            // does not keep the old text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectNameView, subjectName);
        }
    }
}
