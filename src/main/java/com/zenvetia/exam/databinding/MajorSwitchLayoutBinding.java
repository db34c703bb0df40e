/*
 * Holds typed, public, final references to the views of a layout with a toolbar, tabs, a pager, an
 * empty-state view and a frame layout, so callers can reach them without findViewById. It declares
 * no bound variables, so it is only a view holder.
 */
package com.zenvetia.exam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvetia.exam.view.ZenvetiaEmptyView;

public abstract class MajorSwitchLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ZenvetiaEmptyView emptyView;
    public final TabLayout tabLayout;
    public final RelativeLayout toolbar;
    public final ViewPager viewPager;
    /**
     * The subclass supplies each view already cast to its type. _localFieldCount goes to
     * ViewDataBinding, and the subclass passes 0 because it observes nothing.
     */
    protected MajorSwitchLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , ZenvetiaEmptyView emptyView
        , TabLayout tabLayout
        , RelativeLayout toolbar
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.emptyView = emptyView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
