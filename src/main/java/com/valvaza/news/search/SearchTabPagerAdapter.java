/*
 * Serves a fixed list of search-result fragments as pager pages, with each page's title taken by
 * position from a string array resource. The array needs at least as many entries as there are
 * fragments, or getPageTitle throws. Pages are never torn down, because destroyItem is left empty.
 */
package com.valvaza.news.search;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvaza.newslite.R;

import java.util.List;

public class SearchTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public SearchTabPagerAdapter(Context context, @NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = context.getResources().getStringArray(R.array.tab_news_search_title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the array entry at the page's position.
        return titles[position];
    }


    /**
     * Super is not called, so FragmentPagerAdapter never detaches fragments for off-screen pages,
     * and they keep their views and state.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面
    }
}
