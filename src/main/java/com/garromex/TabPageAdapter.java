/*
 * A fixed two-page pager: position 0 is a new NewsOneFragment titled News, and position 1 is a
 * VideosFragment titled Videos. The pager calls getItem only for a position it holds no fragment
 * for.
 */
package com.garromex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPageAdapter extends FragmentPagerAdapter {

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NewsOneFragment() : new VideosFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "News" : "Videos";
    }
}
