/*
 * Serves a fixed list of fragments to a pager and remembers the one the pager last made primary.
 * destroyItem does not call the superclass, so fragments that are paged away are never removed and
 * keep their state.
 */
package com.valvaza.news.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment = null;

    public FragmentTabAdapter(List<Fragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        // A null list leaves the empty default in place, so getCount returns 0 instead of
        // throwing.
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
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
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Set each time the pager picks its primary page, and null until the first such call.
        currentFragment = (Fragment) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 页面不销毁，保留已创建的 Fragment
    }

}
