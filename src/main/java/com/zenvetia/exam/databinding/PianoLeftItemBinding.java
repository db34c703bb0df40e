/*
 * View holder for a list item whose only view, a TextView, is also the layout root. It has no
 * bound variables.
 */
package com.zenvetia.exam.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class PianoLeftItemBinding extends ViewDataBinding {
    public final TextView textView;
    /**
     * The subclass passes the root TextView as textView and 0 as the local field count.
     */
    protected PianoLeftItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
