/*
 * Forwards loading requests to the host activity; when the fragment is detached or its host is not
 * a BaseActivity, both calls do nothing.
 */
package com.zenvetia.exam.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. Loading is shown by the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
