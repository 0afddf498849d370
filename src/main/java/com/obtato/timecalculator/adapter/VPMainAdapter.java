/*
 * Serves a fixed list of fragments to a ViewPager by position, with optional page titles.
 * FragmentStatePagerAdapter saves and removes the state of pages that leave view.
 */
package com.obtato.timecalculator.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager适配器
 */
public class VPMainAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public VPMainAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        // With no titles the array is empty, so getPageTitle throws for every position. Use the
        // other constructor when a tab strip reads titles.
        this.mTitles = new String[]{};
        this.mFragments = mFragments;
    }

    public VPMainAdapter(FragmentManager fm, String[] mTitles, List<Fragment> mFragments) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragments = mFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least getCount entries for every page to have a title.
        return mTitles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
