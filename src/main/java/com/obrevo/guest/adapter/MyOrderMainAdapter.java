/*
 * Pages and titles are read by index from the list and array passed to the constructor, which are
 * stored as given.
 */
package com.obrevo.guest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, with one tab title per page.
 */
public class MyOrderMainAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Needs at least as many titles as fragments, because getPageTitle uses the same positions as
     * getItem.
     */
    private String[] titles;

    public MyOrderMainAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
