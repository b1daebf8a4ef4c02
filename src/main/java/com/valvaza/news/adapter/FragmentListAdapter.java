/*
 * Supplies a ViewPager with pages from a list of BaseFragment3 instances, and
 * FragmentStatePagerAdapter creates and destroys their saved state as pages scroll. Page position
 * i maps directly to list index i.
 */
package com.valvaza.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valvaza.news.mctbase.BaseFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配 viewpager
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so a null list from the constructor yields zero pages instead of a
     * NullPointerException.
     */
    private List<BaseFragment3> fragments=new ArrayList<>();

    public FragmentListAdapter(List<BaseFragment3> fragments, FragmentManager fm) {
        super(fm);
        if (fragments != null) {
            // The caller's list is kept by reference, so later changes to it show up here once
            // notifyDataSetChanged is called.
            this.fragments=fragments;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
