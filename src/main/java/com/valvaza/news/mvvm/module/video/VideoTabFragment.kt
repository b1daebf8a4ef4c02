/*
 * Shows the video section as a tab strip over a pager of channel pages, both built once the view
 * model returns the channel list. lazyLoadData turns each channel into a page, fills fragments and
 * channelList in the same order, then creates the pager adapter and links the tab layout to the
 * pager. Both the tab listener and the page-change listener look up channelList by pager position,
 * so the list must match the pages. Bus events for a tap on the video tab, or for a restored
 * connection, refresh the current page or reload the search guess words.
 */
package com.valvaza.news.mvvm.module.video

import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import cn.jzvd.JZVideoPlayer

import com.github.nukc.stateview.StateView
import com.google.android.material.tabs.TabLayout
import com.valvaza.news.event.NetworkStateEvent
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.behaviour.PageEventLogger
import com.valvaza.news.mctbase.widget.TopSearchView
import com.valvaza.news.mctnews.list.fragment.H5AdFragment
import com.valvaza.news.mctnews.list.widget.ColorTrackTabLayout
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctvideo.behaviour.VideoActionBehaviour
import com.valvaza.news.mctvideo.entity.VideoChannel
import com.valvaza.news.mctvideo.fragment.VideoListFragment
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.video.adapter.VideoChannelPagerAdapter
import com.valvaza.news.video.event.ExitEvent
import com.valvaza.newslite.R

import app.event.LiveEventBus

import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoTabFragment : AbstractTabFragment<VideoChannelViewModel>() {

    @BindView(R.id.rl_video_tab)
    lateinit var mRlVideoTab: RelativeLayout
    @BindView(R.id.topSearchView)
    lateinit var topSearchView: TopSearchView
    @BindView(R.id.vp_content)
    lateinit var vpContent: ViewPager
    @BindView(R.id.tab_channel)
    lateinit var tablayout: ColorTrackTabLayout
    /**
     * Holds one page per channel, in the same order as channelList, so a pager position finds its
     * channel at the same index.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Starts empty and is replaced only after a non-empty load, when the pager and tabs are built
     * from it.
     */
    private var channelList: List<VideoChannel.VideoChannelsBean> = ArrayList()
    private var pagerAdapter: VideoChannelPagerAdapter? = null
    override val viewModel by viewModel<VideoChannelViewModel>()

    override val layoutRes: Int
        get() = R.layout.fragment_video

    override fun initEventSubscribe(bus: LiveEventBus) {
        // Tapping the video tab refreshes the visible channel; a change to a connected network
        // refetches the guess words.
        bus.getLiveData<String>("click_video_tab").observe(viewLifecycleOwner,
            Observer { refreshCurrentPage() })
        bus.getLiveData<NetworkStateEvent>("network_state_change").observe(viewLifecycleOwner,
            Observer { if (it.isConnected()) topSearchView!!.getGuessWords() })
    }

    // Lets the currently shown channel page refresh itself
    fun refreshCurrentPage() {
        // Does nothing before the adapter exists; fragment types other than the two handled below
        // are ignored.
        pagerAdapter?.getCurrentFragment()?.let { fragment ->
            if (fragment is VideoListFragment) {
                fragment.scrollToTopAndRefresh()
            } else if (fragment is H5AdFragment) {
                fragment.autoRefresh()
            }
        }
    }

    override fun initView(rootView: View) {
        topSearchView!!.setPageType("视频")
        topSearchView!!.setSearchType(3)
        tablayout!!.setmParentChannel("视频")
        tablayout!!.setTabPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(9))
        tablayout!!.setSelectedTabIndicatorHeight(0)
        // The listener's callbacks are empty; tab selection is handled by the colour-track
        // listener below.
        tablayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tablayout!!.setColorTabListener(object : ColorTrackTabLayout.ColorTrackTabListener {
            override fun onTabLongPress(position: Int) {}
            override fun selectTab(position: Int) {
                // Stops every player before switching, so a video on the old page does not keep
                // playing.
                JZVideoPlayer.releaseAllVideos()
                vpContent!!.currentItem = position
                //次导航渠道二级栏目被点击时埋点
                PageEventLogger.logVideoChannelEvent(context, channelList[position].channel_id)
            }

            override fun onChannelClick(position: Int) {
                // Tapping a channel that is already selected refreshes that page.
                refreshCurrentPage()
            }
        })
        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                lazyLoadData()
            }
        })
        vpContent!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Set while the user drags the pager and read in onPageSelected to tell a swipe from a
            // tab tap.
            private var dragging = false
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                //用户点击导航栏，切换阅读/视频/娱乐等，source_chanel有值
                if (BehaviourManager.getInstance().channelChangeBehaviour.source_chanel > 0) {
                    BehaviourManager.getInstance().channelChangeBehaviour.chanel_no =
                        (channelList[position].channel_id)
                    //用户点击导航栏，出发埋点
                    BehaviourManager.getInstance().channelChangeBehaviour.postBehaviour(activity)
                }
                // Resets the behaviour and stamps the entry time, then records this channel as the
                // source for the next switch.
                BehaviourManager.getInstance().resetChannelChangeBehaviour().entry_datetime =
                    (TimeUtils.getCurrentDateTime())
                // 用户点击导航栏，切换阅读/视频/娱乐等
                BehaviourManager.getInstance().channelChangeBehaviour.source_chanel =
                    (channelList[position].channel_id)
                // A swipe gives 2 and a tab tap, which changes the page without dragging, gives 1.
                val clickType = if (dragging) {
                    2
                } else {
                    1
                }
                //视频频道切换埋点上报
                VideoActionBehaviour.postNewBehaviour(activity, clickType, "视频", channelList[position].name)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The SETTLING state leaves the flag unchanged, so a drag that settles onto a new
                // page still counts as a swipe when onPageSelected fires.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragging = true
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragging = false
                }
            }
        })
    }

    override fun bindStateViewContainer(rootView: View): View {
        return rootView.findViewById(R.id.ll_container)
    }

    /**
     * Used when the empty view is clicked, to request the channels again.
     */
    private val retryClickListener: View.OnClickListener = View.OnClickListener { lazyLoadData() }
    override fun lazyLoadData() {
        // Shows the loading state, then observes the view model's result for the channel list.
        stateView?.showLoading()
        viewModel.loadChannels().observe(viewLifecycleOwner, Observer {
            it.onSuccess { list ->
                if (list == null) return@onSuccess
                if (list .isEmpty()) {
                    // An empty list shows the empty view and builds no pages.
                    stateView?.showEmpty()?.setOnClickListener(retryClickListener)
                    return@onSuccess
                }
                for (bean in list) {
                    //判断类型为H5的跳转到H5频道，否则跳转到视频频道
                    if (bean.channel_type != 1) {
                        fragments.add(VideoListFragment.newInstance(bean.channel_id, bean.name, bean.recommend_type))
                    } else {
                        fragments.add(H5AdFragment.newInstance(bean.channel_id, bean.link))
                    }
                }
                // The adapter receives both the pages and the channel list, so it can supply a
                // title for each page.
                pagerAdapter = VideoChannelPagerAdapter(childFragmentManager, fragments, list, childFragmentManager)
                vpContent!!.adapter = pagerAdapter
                channelList = list
                // Gives the tabs the channel list before linking them to the pager.
                tablayout!!.setChannelList(channelList)
                tablayout!!.setupWithViewPager(vpContent)
                // Keeps up to three pages on each side of the current one alive.
                vpContent!!.offscreenPageLimit = 3
                //网络请求成功时结束显示进度框
                stateView?.showContent()
            }
            it.onFailure {
                //连接错误，显示重试框
                stateView?.showRetry()
            }
        })
        // Guess words are requested on every load, whatever the channel result.
        topSearchView!!.getGuessWords()
    }

    override fun onInvisible() {
        super.onInvisible()
        // 退出视频播放
        ExitEvent.post()
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
