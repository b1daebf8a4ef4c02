/*
 * Runnable that asks a list fragment's presenter to refresh its channel only when the network is
 * available. It passes the fragment's channel id, recommend type and topic version, using 0 when
 * there is no extra top data.
 */
package com.valvaza.news.mctnews.list.fragment;

import com.valvaza.news.mctutils.NetworkUtils;

/**
 * 网络可用时刷新当前频道的新闻
 */
class LoadNewsTask implements Runnable
{
    final NewsListFragment fragment;

    LoadNewsTask(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // With no network the task returns at once and does not reschedule itself.
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext()))
            return;
        fragment.presenter.refreshChannelNews(1,
                Integer.valueOf(fragment.channelId), 0L, 0, 1,
                fragment.recommendType, -1L, fragment.extraTopData == null ? 0 : fragment.extraTopData.getTopicVersion());
    }
}
