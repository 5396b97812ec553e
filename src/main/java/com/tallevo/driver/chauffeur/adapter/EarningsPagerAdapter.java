/*
 * Supplies the pager with a fixed list of fragments and one title for each page, by position.
 */
package com.tallevo.driver.chauffeur.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EarningsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public EarningsPagerAdapter(FragmentManager fm, List<Fragment> list, String[] stitles) {
        super(fm);
        fragments = list;
        titles = stitles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment list gives a page count of 0, so getItem is not normally asked for a
        // page.
        return fragments!=null?fragments.get(position):null;
    }

    @Override
    public int getCount() {
        return fragments!=null?fragments.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as there are fragments, or this index goes out
        // of range.
        return titles[position];
    }

}
