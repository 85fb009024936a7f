/*
 * Pager adapter that serves fragments from a list replaced by setFragments, and takes each page
 * title from the titles array at the same index. The page count follows the fragment list, so
 * titles needs at least as many entries as there are fragments.
 */
package com.zallaria.mogubao.modules.other.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a fragment, titled by the title at the same index.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private List<Fragment> fragments = new ArrayList<>();

    public NewsPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        // The given list is stored as is, and the notify makes the pager count its pages again.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
