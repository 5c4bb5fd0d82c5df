/*
 * Supplies a view pager with fragments in the order they were added through addFragment.
 */
package com.belsavex.clientManagerModule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <fragment适配器>
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Created lazily on the first addFragment call. getCount and getItem read it directly, so at
     * least one fragment must be added before the pager asks for its count.
     */
    private List<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
