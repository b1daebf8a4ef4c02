/*
 * Shows video channels as tabs over a ViewPager of child pages, one page per channel. The channel
 * list comes from a per-language SharedPreferences cache or from the presenter. showChannels saves
 * the list and puts a short-video entry (id -22) first. It then builds a child fragment for each
 * channel and wires the tab bar and a page listener that reports channel changes. retryLoad shows
 * cached channels at once and asks the presenter to update them; appendChannels rebuilds the pages
 * only when the list changed. Tab clicks, MarkerEvent, resume and visibility changes refresh the
 * current child page, and the EventBus is registered in onStart and unregistered in onDestroy.
 */
package com.valvaza.news.mctvideo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.github.nukc.stateview.StateView;
import com.google.gson.reflect.TypeToken;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctbase.widget.XTabLayout;
import com.valvaza.news.mctbase.widget.statusbar.StatusBarUtils;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctnews.list.fragment.H5AdFragment;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mctnews.utils.ShowDialogHelper;
import com.valvaza.news.mctnews.utils.ShowPosition;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.HeadPicConfig;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctvideo.behaviour.VideoActionBehaviour;
import com.valvaza.news.mctvideo.entity.VideoChannel;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoListFragment3;
import com.valvaza.news.video.adapter.VideoChannelPagerAdapter;
import com.valvaza.news.video.event.ExitEvent;
import com.valvaza.news.video.event.MarkerEvent;
import com.valvaza.news.video.presenter.ChannelPresenter;
import com.valvaza.news.video.view.ChannelView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频频道fragment
 */
public class VideoFragment extends BaseFragment<ChannelPresenter> implements ChannelView {
    @BindView(R.id.rl_video_tab)
    RelativeLayout mRlVideoTab;
    @BindView(R.id.tab_channel)
    XColorTrackTabLayout mTabChannel;
    @BindView(R.id.topSearchView)
    TopSearchView mTopSearchView;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    /**
     * Index-aligned with channels: after showChannels, entry i is the page for channels.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the list including the prepended short-video entry, which appendChannels skips with
     * subList(1, size).
     */
    private List<VideoChannel.VideoChannelsBean> channels = new ArrayList<>();
    private VideoChannelPagerAdapter pagerAdapter;
    // Page change listener added by showChannels; replaced each time the channels are shown.
    private ViewPager.OnPageChangeListener pageChangeListener;
    // 弹窗帮助类
    private ShowDialogHelper dialogHelper;
    /**
     * Counts repeated tab clicks and child refreshes; the search bar refreshes on every even
     * count.
     */
    private int clickCount = 0;

    // 频道列表缓存相关方法
    
    private static final String VIDEO_CHANNEL_CACHE_KEY_PREFIX = "video_channel_bean_json_";
    private static final String VIDEO_CHANNEL_CACHE_TIME_KEY_PREFIX = "video_channel_bean_time_json_";
    
    /**
     * 从SharedPreferences加载视频频道列表
     */
    private List<VideoChannel.VideoChannelsBean> loadChannelsFromCache() {
        // Callers check for null and empty, so a missing or unparsable cache is treated as no
        // cache.
        String json = PreferenceUtils.getUserString(getContext(), VIDEO_CHANNEL_CACHE_KEY_PREFIX + LanguageUtils.getLanguageId());
        return JsonUtils.fromJsonType(json, new TypeToken<List<VideoChannel.VideoChannelsBean>>() {
        }.getType());
    }

    /**
     * 保存视频频道列表到SharedPreferences
     */
    private void saveChannelsToCache(List<VideoChannel.VideoChannelsBean> channels) {
        String json = JsonUtils.toJson(channels);
        PreferenceUtils.putUserString(getContext(), VIDEO_CHANNEL_CACHE_KEY_PREFIX + LanguageUtils.getLanguageId(), json);
        // Records when the list was saved, under the same language-specific suffix.
        PreferenceUtils.putUserLong(getContext(), VIDEO_CHANNEL_CACHE_TIME_KEY_PREFIX + LanguageUtils.getLanguageId(), System.currentTimeMillis());
    }
    
    @Override
    protected ChannelPresenter createPresenter() {
        return new ChannelPresenter(this);
    }

    public View findContentContainer() {
        // 防止rootView为null时崩溃
        View rootView = getRootView();
        // Returns null instead of throwing when the root view is absent.
        return rootView != null ? rootView.findViewById(R.id.ll_container) : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void loadData() {
        // The first (lazy) load: channels from the cache or the server, as a retry does.
        retryLoad();
        // dialogHelper is created in initView, so this relies on initView having run first.
        dialogHelper.requestBanners();
    }

    // 设置Fragment级别的状态栏颜色
    @Override
    public void setFragmentStatusBarColor(){
        if (activity == null) return;
        // WHITE restores the stored dark-mode setting, BLACK forces dark status-bar icons, and any
        // other value leaves the status bar unchanged.
        switch (HeadPicConfig.defaultFontColor){
            case WHITE:
                StatusBarUtils.applyStoredDarkMode(activity);
                break;
            case BLACK:
                StatusBarUtils.enableDarkMode(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mTabChannel.setmParentChannel("视频");
        mTabChannel.setReflectedTabSpacing(AppUtils.dpToPx(9), AppUtils.dpToPx(9));
        mTabChannel.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mTabChannel.setColorTabListener(new XColorTrackTabLayout.TabEventListener() {
            @Override
            public void onTabSelected(int position) {
                // Stops every player before switching, so a video on the old page does not keep
                // playing.
                JZVideoPlayer.releaseAllVideos();
                mVpContent.setCurrentItem(position);
                // position indexes channels, where 0 is the short-video entry.
                PageEventLogger.logVideoChannelEvent(getContext(), channels.get(position).getChannel_id());
            }

            @Override
            public void onChannelClicked(int clickedPosition, int currentPosition) {
                // Both positions are ignored; the refresh acts on whatever page the adapter
                // reports as current.
                refreshCurrentFragment();
            }

            @Override
            public void onTabLongPressed(int position) {
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                retryLoad();
            }
        });
        // 由宿主Activity处理顶部栏点击
        if (getActivity() instanceof TopSearchView.TopClickListener) {
            mTopSearchView.setTopClickListener((TopSearchView.TopClickListener) getActivity());
        }
        mTopSearchView.observeMessageCount(this);
    }

    @Override
    public void initData() {
        mTopSearchView.setSearchType(3);
    }

    @Override
    public void initView(View view) {
        mTopSearchView.setPageType("视频");// 设置搜索框的页面类型
        dialogHelper = new ShowDialogHelper(this, activity, ShowPosition.VIDEO);
    }

    @Override
    public void showChannels(List<VideoChannel.VideoChannelsBean> videoChannelBeans) {
        // For an empty list, nothing is cached and the existing pages stay; tapping the empty view
        // reruns retryLoad.
        if (videoChannelBeans.isEmpty()) {
            stateView.showEmpty().setOnClickListener(v -> retryLoad());
            return;
        }
        // 保存到SharedPreferences
        saveChannelsToCache(videoChannelBeans);

        VideoChannel.VideoChannelsBean videoChannelsBean = new VideoChannel.VideoChannelsBean();
        videoChannelsBean.setChannel_id(-22);
        videoChannelsBean.setName(getString(R.string.title_short_video));
        // This adds to the caller's list itself, so the same list object becomes channels.
        videoChannelBeans.add(0, videoChannelsBean);
        channels = videoChannelBeans;
        // Example: received [A (type 0), B (type 1)] becomes [short, A, B], giving
        // ShortVideoListFragment3, a VideoListFragment for A and an H5AdFragment for B.
        for (ChannelBean channelBean : videoChannelBeans) {
            if (channelBean.getChannel_id() == -22) {
                fragments.add(ShortVideoListFragment3.Companion.becomeFragment(true));
            } else {
                // Channel type 1 is shown as a link page using getLink(); any other type gets a
                // native video list.
                if (channelBean.getChannel_type() != 1) {
                    fragments.add(VideoListFragment.newInstance(channelBean.getChannel_id(), channelBean.getName(), channelBean.getRecommend_type()));
                } else {
                    fragments.add(H5AdFragment.newInstance(channelBean.getChannel_id(), channelBean.getLink()));
                }
            }
        }
        pagerAdapter = new VideoChannelPagerAdapter(getChildFragmentManager(), fragments, videoChannelBeans, getChildFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        mTabChannel.setChannelList((List) videoChannelBeans);
        mTabChannel.setupWithViewPager(mVpContent);
        // A size above 1 means at least one received channel exists, so the pager opens on it
        // (index 1) instead of the short-video page.
        if(!videoChannelBeans.isEmpty() && videoChannelBeans.size()>1){
            mVpContent.setCurrentItem(1);
        }
        // Keeps one page on each side of the current one alive.
        mVpContent.setOffscreenPageLimit(1);
        // Removes the previous listener so repeated calls do not stack listeners that each post
        // the same reports.
        if (pageChangeListener != null) {
            mVpContent.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            private boolean isDragging = false;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 不处理
            }
            @Override
            public void onPageSelected(int position) {
                // A positive source channel means a previous channel was recorded, so that record
                // is completed with this channel as destination and posted.
                if(BehaviourManager.getInstance().getChannelChangeBehaviour().getSource_chanel() > 0){
                    BehaviourManager.getInstance().getChannelChangeBehaviour().setChanel_no(videoChannelBeans.get(position).getChannel_id());
                    BehaviourManager.getInstance().getChannelChangeBehaviour().postBehaviour(activity);
                }
                // Starts a new record for this channel. Example: moving from channel 5 to 8 posts
                // a 5→8 record, then opens a record with source 8 and the current time.
                BehaviourManager.getInstance().resetChannelChangeBehaviour().setEntry_datetime(TimeUtils.getCurrentDateTime());
                BehaviourManager.getInstance().getChannelChangeBehaviour().setSource_chanel(videoChannelBeans.get(position).getChannel_id());
                // Reports 2 when the page was reached by dragging, and 1 for a tab tap or a
                // programmatic switch.
                VideoActionBehaviour.postNewBehaviour(activity, isDragging ? 2 : 1,"视频",videoChannelBeans.get(position).getName());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // 记录是否由手指拖动切换频道
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Set on drag and cleared on idle; onPageSelected fires before idle, so it
                    // still sees the drag.
                    isDragging = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isDragging = false;
                }
            }
        };
        mVpContent.addOnPageChangeListener(pageChangeListener);
        // Replaces the loading, empty or retry state with the pager.
        stateView.showContent();
    }

    @Override
    public void showChannelError() {
        // 尝试从缓存恢复数据
        List<VideoChannel.VideoChannelsBean> cachedChannels = loadChannelsFromCache();
        // On a load error, cached channels are shown if present; no presenter call is made here.
        if (cachedChannels != null && !cachedChannels.isEmpty()) {
            // 使用缓存数据
            showChannels(cachedChannels);
        } else {
            // 缓存为空，显示错误页面
            stateView.showRetry();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onStart.
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        if (event.isConnected()) {
            // Fetches the search suggestions again once the network returns.
            mTopSearchView.getGuessWords();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新当前频道页
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            if (pagerAdapter.getCurrentFragment() instanceof VideoListFragment) {
                ((VideoListFragment) pagerAdapter.getCurrentFragment()).requestBackgroundRefresh();
            } else if (pagerAdapter.getCurrentFragment() instanceof H5AdFragment) {
                ((H5AdFragment) pagerAdapter.getCurrentFragment()).autoRefresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabVideoRefreshEvent(MarkerEvent event) {
        // 刷新当前频道
        refreshCurrentFragment();
    }

    /**
     * 对当前频道进行回顶和刷新操作
     */
    public void refreshCurrentFragment() {
        // No-op until channels have been shown and the adapter exists.
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter.getCurrentFragment() instanceof VideoListFragment) {
            ((VideoListFragment) pagerAdapter.getCurrentFragment()).scrollToTopAndRefresh();
        } else if (pagerAdapter.getCurrentFragment() instanceof ShortVideoListFragment3){
            ((ShortVideoListFragment3) pagerAdapter.getCurrentFragment()).scrollToTopAndRefresh();
        }
    }

    /**
     * 每调用两次重置一次搜索栏状态
     */
    public void onRepeatTabClick() {
        clickCount++;
        // Example: calls 1, 2, 3 and 4 leave clickCount at 1, 2, 3 and 4, so the search bar
        // refreshes on calls 2 and 4.
        if(clickCount % 2 == 0){
            mTopSearchView.refresh();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            // When hidden, this posts ExitEvent and cancels any dialog the helper is showing.
            ExitEvent.post();
            if (dialogHelper != null) {
                dialogHelper.cancel();
            }
        } else {
            // 重新可见时刷新当前视频列表
            if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
                // On becoming visible again, only a VideoListFragment is refreshed.
                if (pagerAdapter.getCurrentFragment() instanceof VideoListFragment) {
                    ((VideoListFragment) pagerAdapter.getCurrentFragment()).requestBackgroundRefresh();
                }
            }
        }
    }

    /** A video list below was pulled to refresh: counts like a repeated tab click. */
    public void onChildRefresh() {
        onRepeatTabClick();
    }

    public void retryLoad() {
        // stateView is null-checked before the loading state is shown.
        if (stateView != null) {
            stateView.showLoading();
        }
        mTopSearchView.getGuessWords();
        // 尝试从缓存恢复数据
        List<VideoChannel.VideoChannelsBean> cachedChannels = loadChannelsFromCache();
        // With a cache, the pages are built at once from it and the presenter is then asked to
        // update; without one, the presenter loads the channels.
        if (cachedChannels != null && !cachedChannels.isEmpty()) {
            // 使用缓存数据并更新频道
            showChannels(cachedChannels);
            presenter.updateChannels();
        } else {
            // 缓存为空，加载频道
            presenter.loadChannels();
        }
    }

    @Override
    public void appendChannels(List<VideoChannel.VideoChannelsBean> videoChannels) {
        // Rebuilds only when the new list is non-empty and differs from the current channels, less
        // the short-video entry that showChannels put first. An empty list keeps the existing pages.
        if (!videoChannels.isEmpty() && ChannelUtils.hasVideoChannelChanged(videoChannels, this.channels.subList(1, this.channels.size()))) {
            // Both lists are cleared first because showChannels appends to fragments instead of
            // replacing it.
            if (pagerAdapter != null) pagerAdapter.clearFragments();
            if (this.fragments != null) this.fragments.clear();
            showChannels(videoChannels);
            // Tells the pager that the adapter's page set has been rebuilt.
            pagerAdapter.notifyDataSetChanged();
        }
    }

}
