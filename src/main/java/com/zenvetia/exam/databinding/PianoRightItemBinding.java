/*
 * View holder for a row with a divider and a subject name view, plus a SubjectEntity variable that
 * subclasses set through setSubject and render.
 */
package com.zenvetia.exam.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.exam.entity.SubjectEntity;

public abstract class PianoRightItemBinding extends ViewDataBinding {
    public final View divider;
    public final TextView subjectNameView;
    /**
     * Written by the subclass's setSubject and read when bindings run. It stays null until a
     * subject is set.
     */
    protected SubjectEntity subjectEntity;
    protected PianoRightItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView subjectNameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.subjectNameView = subjectNameView;
    }
    /**
     * Implementations store the entity, mark it dirty and schedule a rebind, so the name view
     * updates on the next frame and not at once.
     */
    public abstract void setSubject(SubjectEntity subjectEntity);
}
