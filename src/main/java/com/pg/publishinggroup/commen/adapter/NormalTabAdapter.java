/*
 * Backs a ViewPager with a fixed list of fragments and an optional list of titles. getItem and
 * getCount read the fragment list, and getPageTitle reads the title list. setTabs replaces the
 * titles and asks the pager to refresh.
 */
package com.pg.publishinggroup.commen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages come from the supplied fragment list; tab titles from setTabs, by position (a position
 * with no title gets none).
 */
public class NormalTabAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabs = new ArrayList<>();

    public NormalTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTabs(ArrayList<String> tabs) {
        // A null list becomes an empty one, so getPageTitle then returns null for every position.
        this.tabs = tabs == null ? new ArrayList<String>() : tabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so the pager asks getItem for no page.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }
}
