/*
 * Supplies one fragment per channel to a ViewPager. The constructor copies each channel's name
 * into titles and counts fixed channels. Page count and titles come from that copy, so later edits
 * to the channel list do not change them. createFragment picks the fragment type from the channel
 * and caches it by position in fragments. getFollowFragment and release work from that cache, and
 * getCurrentTag maps the pager's current index back to a channel id.
 */
package com.valvaza.news.base.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctnews.list.fragment.H5AdFragment;
import com.valvaza.news.mctnews.list.fragment.NewsListFragment;
import com.valvaza.news.mvvm.module.news.NewsFollowFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the reference is stored, so changes made through the caller's list reach createFragment
     * and getCurrentTag but not titles.
     */
    private List<ChannelBean> channels;
    private List<String> titles;
    /**
     * Caches fragments by position so getItem returns the same instance and getFollowFragment can
     * locate it.
     */
    public SparseArray<Fragment> fragments;

    private FragmentManager fragmentManager;
    /**
     * Incremented in the constructor for each channel whose getIs_fixed() is 1, e.g. channels
     * flagged 1, 0, 1 give 2.
     */
    private int fixedCount;

    public ChannelPagerAdapter(FragmentManager fragmentManager, List<ChannelBean> channels) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.channels = channels;
        titles = new ArrayList<>();
        fragments = new SparseArray<>();
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean channelBean = channels.get(i);
            titles.add(channelBean.getName());
            if (channelBean.getIs_fixed() == 1) {
                fixedCount++;
            }
        }
    }

    /**
     * Returns the first cached NewsFollowFragment, or null if none has been created yet; one is
     * cached only after getItem ran for its position.
     */
    public NewsFollowFragment getFollowFragment() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment instanceof NewsFollowFragment) {
                return (NewsFollowFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Returns "" until at least one fragment is cached or when the current index is past the list
     * end; otherwise the current channel's id as text, e.g. index 2 with id 17 gives "17".
     */
    public String getCurrentTag(ViewPager pager){
        String channelId="";
        if(fragments.size()==0)return channelId;
        int currentItem=pager.getCurrentItem();
        if(channels!=null&&channels.size()>currentItem){
            channelId+=channels.get(currentItem).getChannel_id();

        }

        return channelId;
    }

    public int getFixedChannelCount() {
        return fixedCount;
    }

    /**
     * Uses the same ids 204 and 205 that createFragment maps to NewsFollowFragment; returns the
     * first match or -1 when neither id is present.
     */
    public int getFollowTabIndex() {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannel_id() == 204 || channels.get(i).getChannel_id() == 205) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Removes every cached fragment for positions 0 to titles.size()-1 in one transaction.
     * commitAllowingStateLoss lets this run after the activity state is saved, and
     * executePendingTransactions applies the removal before returning.
     */
    public void release() {
        if (fragments != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < titles.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null)
                    fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Going through the cache means repeated calls for one position return the same instance.
        return createFragment(position);
    }

    @NotNull
    private Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            ChannelBean channelBean = channels.get(position);

            // Channel type 1 wins over the id check, so a type-1 channel with id 204 still gets an
            // H5AdFragment.
            if (channelBean.getChannel_type() == 1) {
                fragment = H5AdFragment.newInstance(channelBean.getChannel_id(), channelBean.getLink());
            } else {
                if (channelBean.getChannel_id() == 204 || channelBean.getChannel_id() == 205) {
                    fragment = com.valvaza.news.mvvm.module.news.NewsFollowFragment.Companion.newInstance();
                    // The follow fragment receives its channel id under "CHANNEL_ID" as an
                    // argument, because its factory takes no parameters.
                    Bundle data = new Bundle();
                    data.putInt("CHANNEL_ID", channelBean.getChannel_id());
                    fragment.setArguments(data);
                } else {
                    fragment = NewsListFragment.newInstance(channelBean.getChannel_id(), channelBean.getName(), channelBean.getRecommend_type());
                }

            }
            // Caching here is what lets getFollowFragment and release find the fragment later.
            fragments.put(position, fragment);


        }


        return fragment;
    }
}
