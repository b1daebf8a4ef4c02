/*
 * Feeds a fixed list of fragments to a ViewPager for the history and favorite tabs, taking the tab
 * titles from a string array resource. Each time the pager sets a primary page, that page is
 * remembered as the current SelectableListener and an optional PrimaryItemListener is notified.
 * Callers can then ask getCurrentFragment for the page that was set.
 */
package com.valvaza.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.socks.library.KLog;
import com.valvaza.news.favorite.SelectableListener;
import com.valvaza.newslite.R;

import java.util.List;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter{

    private String[] titles;
    private List<Fragment> fragments;
    private SelectableListener currentFragment;
    private PrimaryItemListener listener;

    public HistoryPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments){
        super(fm);
        titles = context.getResources().getStringArray(R.array.tab_mine_history_favorite_title);
        this.fragments = fragments;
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
        // The title index wraps by modulo 2, so positions 0, 2, ... take the first title and 1, 3,
        // ... the second; the array needs at least two entries.
        return titles[position%2];
    }

    public SelectableListener getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        try {
            // If the fragment does not implement SelectableListener the cast fails, the error is
            // logged, and currentFragment keeps its previous value.
            currentFragment = (SelectableListener) object;
        }catch (Exception e){
            KLog.e("fragment must be implements HistoryActivityListener");
        }
        // Notified on every setPrimaryItem invocation, even when the position has not changed,
        // because no comparison with the previous page is made.
        if (listener!=null){
            listener.onPrimaryItemSelected();
        }
    }

    public void setPrimaryItemListener(PrimaryItemListener primaryItemListener){
        this.listener = primaryItemListener;
    }


    public interface PrimaryItemListener{
        void onPrimaryItemSelected();
    }
}
