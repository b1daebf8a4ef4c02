/*
 * Feeds a list of fragments into a view pager and names each page from a title list; when no
 * titles are given, five default labels are used.
 */
package com.valvaza.news.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserLifePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = Arrays.asList(
            AppUtils.getString2(R.string.dynamic),
            AppUtils.getString2(R.string.article),
            AppUtils.getString2(R.string.tab_video),
            AppUtils.getString2(R.string.user_videos),
            AppUtils.getString2(R.string.user_life)
    );

    public UserLifePagerAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        // A null argument keeps the default empty fragment list or the five default titles.
        if (fragments != null) this.fragments = fragments;
        if (titles != null) this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so the title list must have at least as
        // many entries.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
