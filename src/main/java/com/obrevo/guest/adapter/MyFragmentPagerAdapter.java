/*
 * Adds nothing to MyOrderMainAdapter; pages and titles are used as given, one title per fragment.
 */
package com.obrevo.guest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class MyFragmentPagerAdapter extends MyOrderMainAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
