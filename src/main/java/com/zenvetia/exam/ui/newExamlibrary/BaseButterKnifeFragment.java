/*
 * Unbinds the subclass's ButterKnife binding when the view is destroyed, after the base fragment's
 * own teardown runs; a null unbinder is skipped.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import butterknife.Unbinder;

import com.zenvetia.exam.base.BaseFragment;

public abstract class BaseButterKnifeFragment extends BaseFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getUnbinder() != null) {
            getUnbinder().unbind();
        }
    }

    protected abstract Unbinder getUnbinder();
}
