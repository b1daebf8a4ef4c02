/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager. Each time the pager sets
 * the primary item, that page becomes the current SelectableCallback and the optional
 * PrimaryItemListener is notified.
 */
package com.valvaza.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.socks.library.KLog;
import com.valvaza.news.favorite.SelectableCallback;
import com.valvaza.newslite.R;

import java.util.List;

public class FavoritePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private SelectableCallback currentListener;
    private PrimaryItemListener primaryItemListener;


    public FavoritePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Titles are indexed by page position, so this array needs at least as many entries as the
        // fragments list.
        this.titles = context.getResources().getStringArray(R.array.tab_mine_history_favorite_title);
        this.fragments = fragments;
    }

    public SelectableCallback getCurrentListener() {
        return currentListener;
    }

    public void setPrimaryItemListener(PrimaryItemListener primaryItemListener) {
        this.primaryItemListener = primaryItemListener;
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
        return this.titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        try {
            // If the page does not implement SelectableCallback, the cast fails, an error is
            // logged and the previous listener is kept.
            currentListener = (SelectableCallback) object;
        } catch (Exception e) {
            KLog.e("fragment must be implements FavoriteActivityListener");
        }

        // Fires on every setPrimaryItem call, which the pager can make more than once for the same
        // page.
        if(primaryItemListener !=null){

            primaryItemListener.onPrimaryItemSelected();
        }
    }

    public interface PrimaryItemListener {
        void onPrimaryItemSelected();
    }
}
