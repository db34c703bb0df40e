/*
 * Serves a fixed list of fragments to a ViewPager as pages, one page per list entry and in list
 * order.
 */
package com.zenvetia.exam.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MajorFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so getCount follows the list's current size.
     */
    private List<Fragment> fragments;

    public MajorFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
