/*
 * Feeds a ViewPager one fragment per video channel from lists given at construction, using the
 * channel names as tab titles. It records the primary fragment in setPrimaryItem so callers can
 * reach the visible page. destroyItem does nothing, so fragments stay attached when scrolled away,
 * and clearFragments removes them all through a separate fragment manager.
 */
package com.valvaza.news.video.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.valvaza.news.mctvideo.entity.VideoChannel;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelPagerAdapter extends FragmentPagerAdapter {
    private Fragment currentFragment;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<VideoChannel.VideoChannelsBean> channels;

    /**
     * Two managers are taken: fm backs the FragmentPagerAdapter, while fragmentManager is used
     * only by clearFragments. Null lists are replaced by empty ones, so getCount returns 0 instead
     * of throwing.
     */
    public VideoChannelPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<VideoChannel.VideoChannelsBean> channels, FragmentManager fm) {
        super(fm);

        this.fragmentManager = fragmentManager;
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.channels = channels == null ? new ArrayList<VideoChannel.VideoChannelsBean>() : channels;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void clearFragments() {
        if (fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            // Allowing state loss keeps the commit from throwing after state has been saved, and
            // executePendingTransactions applies the removal at once rather than later.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Left empty so pages are never removed when they leave the offscreen range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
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
        // channels needs at least as many entries as fragments, or a title lookup past its end
        // throws IndexOutOfBoundsException.
        return channels.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Receives the current page's fragment, so currentFragment stays null until a page first
     * becomes primary.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }
}
