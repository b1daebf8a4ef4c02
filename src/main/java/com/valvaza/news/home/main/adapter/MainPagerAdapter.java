/*
 * Adapter for the main ViewPager over a caller-supplied list of fragments; getItem and getCount
 * read that list directly, and the constructor keeps the reference without copying it.
 * setPrimaryItem, which the pager calls when a page becomes the one on screen, records that
 * fragment for getCurrentFragment.
 */
package com.valvaza.news.home.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the main screen's bottom tabs: one fixed fragment a page, in the order the activity
 * gives them. It records the page shown last as the current fragment.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Fragment currentFragment;

    public MainPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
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
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    /**
     * Null until the pager first calls setPrimaryItem, for example before the pager's first
     * layout.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
