/*
 * Shows a screen with a collapsible app bar that holds a rotating banner, a grid of up to three
 * menu entries and a pager of three topic list pages, driven by two tab layouts. initView sets up
 * the views and observes the view model's navigation and banner data, and lazyLoadData builds the
 * pages and starts the view model's load. The fragments list is state that the tab listeners, the
 * click_life_tab observer and the EventBus subscriber all read. They index it by pager position
 * and check its size first, because the list stays empty until lazyLoadData runs. The release
 * observer and the EventBus registration are tied to this fragment by hand: the first is added in
 * initEventSubscribe, EventBus is registered in onStart, and onDestroy removes both.
 */
package com.valvaza.news.mvvm.module.hottopics

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.valvaza.news.life.event.RefreshEvent
import com.valvaza.news.life.event.SyncEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctbase.widget.AppBarStateChangeListener
import com.valvaza.news.mctbase.widget.TopSearchView
import com.valvaza.news.mctbase.widget.StatusBarTextColorUtils
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctnews.detail.model.WelcomeBean
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow
import com.valvaza.news.mctutils.HeadPicConfig
import com.valvaza.news.mctutils.JumpUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.behaviour.BannerSpecialActionValue
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler
import com.valvaza.news.mvvm.module.hottopics.adapter.LifeMenuAdapter
import com.valvaza.news.mvvm.module.hottopics.adapter.TopicPagerAdapter
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2
import com.valvaza.news.mvvm.module.life.adapter.BannerPagerAdapter2
import com.valvaza.newslite.R
import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData
import kotlinx.android.synthetic.main.fragment_hot_topics.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class HotTopicsFragment : AbstractTabFragment<HotTopicsViewModel2> () {
    private lateinit var fragmentAdapter: TopicPagerAdapter
    /**
     * Filled only by lazyLoadData, in the same order as the pager pages, so a pager position is
     * also an index into this list.
     */
    private val fragments: MutableList<TopicListFragment> = ArrayList()
    private val layoutResId = R.layout.fragment_hot_topics
    private val viewModelLazy = viewModel<HotTopicsViewModel2>()
    private lateinit var bannerHeaderView: View
    lateinit var lifeMenuRecyclerView: RecyclerView
    lateinit var lifeMenuAdapter: LifeMenuAdapter
    private lateinit var bannerPager: ViewPager
    private lateinit var dotsLayout: LinearLayout
    /**
     * Drives the banner auto-scroll loop and is bound to viewLifecycleOwner rather than to the
     * fragment.
     */
    private lateinit var bannerHandler: LifecycleHandler
    /**
     * Added with observeForever, so it has no lifecycle owner; onDestroy reads it to remove it,
     * which requires initEventSubscribe to have run first.
     */
    lateinit var releaseObserver: Observer<Int?>

    override val layoutRes get() = layoutResId
    override fun initEventSubscribe(bus: LiveEventBus) {
        val clickLIfeTabEventObservable =
            bus.getLiveData<String>("click_life_tab", false)
        // Expands the app bar and force-refreshes the page now shown; the size check skips the
        // refresh while no pages exist yet.
        clickLIfeTabEventObservable.observe(this, Observer {
            //这里需要展开AppBar
            appbarLayout.setExpanded(true)
            val type = vpHotTopicsContent.currentItem
            if (fragments.size > type)
                fragments[type].scrollToTopAndRefreshAgain()
        })
        // Maps the event value to a release type for startReleaseByType, anchored on the
        // activity's iv_top_release view: 1 gives type 4, 2 gives 9, 3 gives 5, and any other
        // value does nothing. If a popup is already showing it returns early, so a second one is
        // not started.
        releaseObserver = Observer { integer ->
            val popupWindow = ReleasePopupWindow.getInstance()
            if (popupWindow.isPopupShowing())
                return@Observer
            when (integer) {
                1 -> ReleasePopupWindow.getInstance()
                    .startReleaseByType(activity, 4, activity!!.findViewById(R.id.iv_top_release), 4099)
                2 -> ReleasePopupWindow.getInstance()
                    .startReleaseByType(activity, 9, activity!!.findViewById(R.id.iv_top_release), 4099)
                3 -> ReleasePopupWindow.getInstance()
                        .startReleaseByType(activity, 5, activity!!.findViewById(R.id.iv_top_release), 4099)

            }
        }
        // observeForever keeps delivering while the fragment is stopped, which is why onDestroy
        // removes the observer explicitly.
        LiveEventBus.getLiveData<Int>("release_event", false)
            .observeForever(releaseObserver)
    }

    override fun initView(rootView: View) {
        if (activity is TopSearchView.TopClickListener)
            topSearchView.setTopClickListener(activity as TopSearchView.TopClickListener?)
        topSearchView.observeMessageCount(this)
        bannerHeaderView = LayoutInflater.from(activity)
            .inflate(R.layout.header_life_topic_rebuild_banner, llBanner, false)
        bannerPager = bannerHeaderView.findViewById(R.id.vp_banner)
        dotsLayout = bannerHeaderView.findViewById(R.id.ll_dots)
        llBanner.addView(bannerHeaderView)
        // A message with what 0 moves the banner one page forward with animation and posts the
        // same message again 3000 ms later, so one message keeps the rotation going; onBannerShown
        // starts or restarts the loop.
        bannerHandler = LifecycleHandler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == 0) {
                    bannerPager.setCurrentItem(bannerPager.currentItem + 1, true)
                    msg.target.sendEmptyMessageDelayed(
                        0,
                        3000
                    )
                }
                // Returning false lets the Handler's own handleMessage run as well, as
                // Handler.Callback specifies.
                return false
            }
        }, viewLifecycleOwner)
        val lifeMenu = LayoutInflater.from(activity)
            .inflate(R.layout.layout_header_life_menu, llLifeMenu, false)
        llLifeMenu.addView(lifeMenu)
        lifeMenuRecyclerView = llLifeMenu.findViewById(R.id.rv_life_menu)
        // Three columns; the navigation observer passes at most three items, so the grid shows a
        // single row.
        lifeMenuRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        lifeMenuAdapter = LifeMenuAdapter()
        lifeMenuRecyclerView.adapter = lifeMenuAdapter
        // Both nativeRedirect and pageType are force-unwrapped, so a menu item with either one
        // null throws on click.
        lifeMenuAdapter.setOnItemClickListener { _, _, position ->
            val menuBean = lifeMenuAdapter.getItem(position)

            if (menuBean != null)
                JumpUtils.jumpByNewsType(
                    activity, menuBean.nativeRedirect!!, menuBean.url, menuBean.pageType!!,
                    menuBean.type, menuBean.newsType, menuBean.newsId,
                    menuBean.title, menuBean.title, menuBean.description, menuBean.thumb, false,
                )
            // Records clickIntoSpecialDetail only for pageType 2 items with nativeRedirect 0 whose
            // URL contains "special" but not "indexType=1", passing the URL's last path segment;
            // an item with pageType 1 only navigates.
            if (menuBean?.nativeRedirect == 0 && menuBean.pageType == 2 && !menuBean.url.contains("indexType=1")
                && menuBean.url.contains("special")) {
                ClickActionBehaviour.postBehaviour(activity,"clickIntoSpecialDetail",
                    BannerSpecialActionValue(3, menuBean.id), LinkRouter.getLastPathSegment(menuBean.url))
            }
        }
        // The menu and divider become visible only on FINISH with non-empty data. FINISH with null
        // data leaves visibility unchanged, and every other status, or a null status, hides both.
        viewModel.navigationListData.observe(this, Observer { stateData: StateData<List<LifeBannerEntity>, ResourceStatus> ->
            val rs = stateData.extra
            if (rs != null) {
                when (rs) {
                    ResourceStatus.FINISH -> {
                        val data = stateData.data
                        if (data != null) {
                            if (data.isNotEmpty()) {
                                llLifeMenu.visibility = View.VISIBLE
                                v_line_top.visibility = View.VISIBLE
                                // Caps the grid at three entries: five items show the first three,
                                // two items show both.
                                lifeMenuAdapter.setNewData(data.subList(0,if (data.size > 3) 3 else data.size))
                            }  else {
                                llLifeMenu.visibility = View.GONE
                                v_line_top.visibility = View.GONE
                            }
                        }

                    }
                    else -> {
                        llLifeMenu.visibility = View.GONE
                        v_line_top.visibility = View.GONE
                    }
                }
            } else {
                llLifeMenu.visibility = View.GONE
                v_line_top.visibility = View.GONE
            }
        })

        // Builds a fresh adapter on each non-empty FINISH. Unlike the menu observer, the failure
        // and empty branches hide only llBanner and leave v_line_top untouched.
        viewModel.bannerListData.observe(this, Observer { stateData: StateData<List<LifeBannerEntity>, ResourceStatus> ->
            val rs = stateData.extra
            if (rs != null) {
                when (rs) {
                    ResourceStatus.FINISH -> {
                        val data = stateData.data
                        if (data != null) {
                            if (data.isNotEmpty()) {
                                val adapter =
                                    BannerPagerAdapter2(
                                        data,
                                        object : BannerPagerAdapter2.BannerListener {
                                            override fun onBannerClick(entity: LifeBannerEntity) {
                                                // Same navigation as a menu click, but activity is
                                                // also force-unwrapped here, so a click after detach
                                                // throws.
                                                JumpUtils.jumpByNewsType(
                                                    activity!!, entity.nativeRedirect!!, entity.url, entity.pageType!!,
                                                    entity.type, entity.newsType, entity.newsId,
                                                    entity.title, entity.title, entity.description, entity.thumb, false
                                                )
                                                if (entity.nativeRedirect == 0 && entity.pageType == 2
                                                    && !entity.url.contains("indexType=1")
                                                    && entity.url.contains("special")
                                                ) {
                                                    ClickActionBehaviour.postBehaviour(
                                                        activity,
                                                        "clickIntoSpecialDetail",
                                                        BannerSpecialActionValue(3, entity.id),
                                                        LinkRouter.getLastPathSegment(entity.url)
                                                    )
                                                }

                                            }

                                            // Clearing pending messages before posting keeps
                                            // repeated calls from running several loops at once;
                                            // the first advance comes 3000 ms after the call.
                                            override fun onBannerShown() {
                                                bannerHandler.removeCallbacksAndMessages(null)
                                                bannerHandler.sendEmptyMessageDelayed(0, 3000)
                                            }
                                        })
                                adapter.attachToPager(bannerPager,dotsLayout)
                                llBanner.visibility = View.VISIBLE
                                v_line_top.visibility = View.VISIBLE
                            } else {
                                llBanner.visibility = View.GONE
                            }
                        }
                    }
                    else -> llBanner.visibility = View.GONE
                }
            } else {
                llBanner.visibility = View.GONE
            }
        })

        // Selecting a tab moves the pager. The page is refreshed and the app bar expanded only
        // when TimeUtils reports its last refresh time as expired.
        xTabHotTopics.setColorTabListener(object : XColorTrackTabLayout.TabEventListener {
            override fun onTabSelected(position: Int) {
                vpHotTopicsContent.currentItem = position
                if (fragments.size > position) {
                    if (TimeUtils.isRefreshExpired(fragments[position].getLastRefreshTime())) {
                        appbarLayout.setExpanded(true)
                        fragments[position].scrollToTopAndRefreshAgain()
                    }
                }
            }

            // Uses the pager's current item rather than position and always calls
            // scrollToTopAndRefresh, without the expiry check.
            override fun onChannelClicked(position: Int, previousSelectedPosition: Int) {
                val currentItem = vpHotTopicsContent.currentItem
                appbarLayout.setExpanded(true)
                if (fragments.size > currentItem) fragments[currentItem].scrollToTopAndRefresh()
            }

            override fun onTabLongPressed(position: Int) {}
        })
        // Same behaviour as the xTabHotTopics listener, so the two tab layouts act the same on the
        // shared pager.
        xTabHotTopicsTop.setColorTabListener(object :
            XColorTrackTabLayout.TabEventListener {
            override fun onTabSelected(position: Int) {
                vpHotTopicsContent.currentItem = position
                if (fragments.size > position) {
                    if (TimeUtils.isRefreshExpired(fragments[position].getLastRefreshTime())) {
                        appbarLayout.setExpanded(true)
                        fragments[position].scrollToTopAndRefreshAgain()
                    }
                }
            }

            override fun onChannelClicked(position: Int, previousSelectedPosition: Int) {
                val currentItem = vpHotTopicsContent.currentItem
                appbarLayout.setExpanded(true)
                if (fragments.size > currentItem) fragments[currentItem].scrollToTopAndRefresh()
            }

            override fun onTabLongPressed(position: Int) {}
        })
        val hotTopicsAppBarListener: HotTopicsAppBarListener = HotTopicsAppBarListener()
        appbarLayout.addOnOffsetChangedListener(hotTopicsAppBarListener)
        // The release icon forwards to the search view's message click rather than opening a
        // release popup.
        ivRelease.setOnClickListener {
           topSearchView.triggerMessageClick()
        }
    }

    /**
     * Builds three pages that differ only in topic_list_type 1, 2 and 3, all with topic_page_type
     * 4; list type n ends up at pager position n - 1. Pages are built only while an activity is
     * attached, but the view model load runs either way.
     */
    override fun lazyLoadData() {
        if (activity != null) {
            val frgmentTopic001 = TopicListFragment()
            val params0 = Bundle()
            params0.putInt("topic_list_type", 1)
            params0.putInt("topic_page_type", 4)
            frgmentTopic001.setArguments(params0)
            fragments.add(frgmentTopic001)

            val frgmentTopic002 = TopicListFragment()
            val params1 = Bundle()
            params1.putInt("topic_list_type", 2)
            params1.putInt("topic_page_type", 4)
            frgmentTopic002.setArguments(params1)
            fragments.add(frgmentTopic002)

            val frgmentTopic003 = TopicListFragment()
            val params2 = Bundle()
            params2.putInt("topic_list_type", 3)
            params2.putInt("topic_page_type", 4)
            frgmentTopic003.setArguments(params2)
            fragments.add(frgmentTopic003)

            fragmentAdapter = TopicPagerAdapter(fragments, ArrayList(), childFragmentManager)
            vpHotTopicsContent.adapter = fragmentAdapter
            // With three pages, a limit equal to the list size keeps all pages alive, so
            // references in fragments stay valid while switching tabs.
            vpHotTopicsContent.offscreenPageLimit = fragments.size
            vpHotTopicsContent.currentItem = 0
            // Both tab layouts start at 0 and bind to the same pager, so either one follows the
            // page shown.
            xTabHotTopics.setSelectPosition(0)
            xTabHotTopics.setupWithViewPager(vpHotTopicsContent)
            xTabHotTopicsTop.setSelectPosition(0)
            xTabHotTopicsTop.setupWithViewPager(vpHotTopicsContent)
        }
        viewModel.loadLastTopicTopLife()
    }

    override val viewModel: HotTopicsViewModel2 get() = viewModelLazy.value

    private class HotTopicsAppBarListener : AppBarStateChangeListener() {
        public override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.AppBarState, i: Int) {}
    }

    /**
     * EventBus throws when an already registered subscriber registers again, so onStart and
     * onDestroy check this first.
     */
    private fun isEventBusRegistered(): Boolean = EventBus.getDefault().isRegistered(this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The EventBus registration is removed only here, so the subscriber keeps receiving events
     * between onStop and onDestroy.
     */
    override fun onDestroy() {
        if (isEventBusRegistered()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        LiveEventBus.getLiveData<Int>("release_event", false)
            .removeObserver(releaseObserver)
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts a RefreshEvent, including when returning from another screen.
        RefreshEvent.post()
    }

    override fun onStart() {
        super.onStart()
        if (!isEventBusRegistered()) EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread. It returns when there is no view, since the synthetic view lookups
     * below need one, and it refreshes the current page only when its data has expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLifeTabClickEvent(lifeTabClickEvent: SyncEvent) {
        if (view == null) return
        val currentItem = vpHotTopicsContent.currentItem
        if (fragments.size > currentItem) {
            if (TimeUtils.isRefreshExpired(fragments[currentItem].getLastRefreshTime())) {
                appbarLayout.setExpanded(true)
                fragments[currentItem].scrollToTopAndRefreshAgain()
            }
        }
    }

    override fun setFragmentStatusBarColor() {
        if (activity == null) {
            return
        }
        // WHITE gives light status bar text; BLACK and any other value give dark text.
        when (HeadPicConfig.defaultFontColor) {
            WelcomeBean.EnumSysFontColor.WHITE -> StatusBarTextColorUtils.setLightText(
                activity)
            WelcomeBean.EnumSysFontColor.BLACK -> StatusBarTextColorUtils.setDarkText(
                activity)
            else -> StatusBarTextColorUtils.setDarkText(activity)
        }
    }
}
