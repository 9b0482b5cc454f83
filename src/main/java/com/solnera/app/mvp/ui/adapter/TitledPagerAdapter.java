/*
 * Adds page titles to the fragment pager. Titles are looked up by the same position as fragments,
 * so the two lists must match index for index. A titles list shorter than the fragments list
 * throws IndexOutOfBoundsException for the later pages.
 */
package com.solnera.app.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages over fragments with a title each, for a tab layout.
 */
public class TitledPagerAdapter extends FragmentTabAdapter {

    private final ArrayList<String> titles;

    public TitledPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
