package com.solnera.app.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over fragments, without titles. Fragments are told their visibility through
 * setUserVisibleHint, which BaseLazyFragment loads on.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
