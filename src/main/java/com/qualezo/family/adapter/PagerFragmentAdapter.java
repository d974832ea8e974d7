/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry in list order. The page
 * count always matches the list's size.
 */
package com.qualezo.family.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used exactly as it was passed in, so position must lie within its size, and
        // reordering the list changes which fragment a page shows.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are given to this adapter, so a title strip gets none.
        return titles == null ? null : titles[position];
    }
}
