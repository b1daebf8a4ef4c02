/*
 * Shows the life home screen: a RecyclerView of entrance cards with an auto-scrolling banner pager
 * as its list header. initView builds the list, the header and a placeholder banner. initData
 * reads the lateinit views and adapter that initView sets, so it must run after initView; it then
 * subscribes to the ViewModel's banner and entrance LiveData and starts the entrance list request.
 * Delivered banner data replaces the placeholder pager adapter, and a LifecycleHandler moves the
 * pager every 3000 ms once that adapter asks for auto-scroll. Banner and entrance clicks go
 * through JumpUtils, while item child clicks open LifeFragmentActivity with a path cut from the
 * card link.
 */
package com.valvaza.news.mvvm.module.life

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.nukc.stateview.StateView
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctutils.JumpUtils
import com.valvaza.news.mvvm.common.behaviour.BannerSpecialActionValue
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.news.mvvm.common.ui.AbstractValvazaFragment
import com.valvaza.news.mvvm.common.widget.component.LifecycleHandler
import com.valvaza.news.mvvm.module.life.adapter.EntranceCardAdapter
import com.valvaza.news.mvvm.module.life.adapter.BannerPagerAdapter3
import com.valvaza.news.link.LinkRouter
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_life_home_rebuild.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LifeHomeFragment : AbstractValvazaFragment<LifeHomeViewModel>() {

    private val layoutResId = R.layout.fragment_life_home_rebuild

    private lateinit var lifeHomeAdapter: EntranceCardAdapter

    init {
        // the value is read here but not kept
        UrlManager.getInstance().lifeUrl
    }

    private val viewModelLazy: LifeHomeViewModel by viewModel()

    private lateinit var llBannerHeader: View

    private lateinit var handler: LifecycleHandler

    private lateinit var vpBanner: ViewPager

    private lateinit var llDots: LinearLayout

    override val viewModel: LifeHomeViewModel get() = viewModelLazy

    override fun bindStateViewContainer(rootView: View): View = rootView.findViewById(R.id.fl_container)

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override val layoutRes: Int get() = layoutResId

    override fun initData() {
        // Message 0 moves the pager forward one page with animation and posts itself again after
        // 3000 ms, so a single send keeps the loop going; returning false lets the Handler's own
        // handleMessage run as well.
        handler = LifecycleHandler(Handler.Callback {
            if (it.what == 0) {
                vpBanner.setCurrentItem(vpBanner.currentItem + 1, true)
                it.target.sendEmptyMessageDelayed(0, 3000)
            }
            return@Callback false
        }, viewLifecycleOwner)

        // Only FINISH with non-null data builds the real banner adapter; any other status leaves
        // the placeholder pager from initView in place.
        viewModel.fetchBanners().observe(viewLifecycleOwner, Observer { data ->
            when (data.extra) {
                ResourceStatus.FINISH -> {
                    data.data?.let { list ->

                        BannerPagerAdapter3(list, object :BannerPagerAdapter3.BannerListener {
                            override fun onBannerClick(entity: LifeBannerEntity) {
                                // The non-null assertions on activity, nativeRedirect and pageType
                                // throw if any of them is null, for example on a click after the
                                // fragment is detached.
                                JumpUtils.jumpByNewsType(
                                    activity!!,
                                    entity.nativeRedirect!!,
                                    entity.url,
                                    entity.pageType!!,
                                    entity.type,
                                    entity.newsType,
                                    entity.newsId,
                                    entity.title,
                                    entity.title,
                                    entity.description,
                                    entity.thumb,
                                    false
                                )
                                // Only banners with nativeRedirect 0, pageType 2 and a url that
                                // contains "special" but not "indexType=1" also report
                                // clickIntoSpecialDetail, passing the url's last path segment.
                                if (entity.nativeRedirect == 0 && entity.pageType == 2 && !entity.url.contains("indexType=1") && entity.url.contains("special")) {
                                    // 专题
                                    ClickActionBehaviour.postBehaviour(activity, "clickIntoSpecialDetail", BannerSpecialActionValue(3, entity.id ), LinkRouter.getLastPathSegment(entity.url));
                                }
                            }

                            override fun onAutoScroll() {
                                // Each call posts one more message 0, which the callback above
                                // then reposts every 3000 ms.
                                handler.sendEmptyMessageDelayed(0, 3000)
                            }
                        }).attachTo(vpBanner, llDots)
                    }
                }
                else -> {
                }
            }
        })

        // LOADING shows the loading view, FINISH with data fills the adapter and shows content,
        // and any other status, such as FAILED, shows the retry view; FINISH with null data
        // changes nothing.
        viewModel.fetchEntranceIcons().observe(viewLifecycleOwner, Observer { data ->
            when (data.extra) {
                ResourceStatus.LOADING -> {
                    stateView?.showLoading()
                }
                ResourceStatus.FINISH -> {
                    data.data?.let { list ->
                        lifeHomeAdapter.setNewData(list)
                        stateView?.showContent()
                    }
                }
                else -> {
                    stateView?.showRetry()
                }
            }
        })

        // onRetryClick is empty, so tapping retry does not fetch again.
        stateView?.setOnRetryClickListener(EmptyRetryListener)

        // This request's result is not posted to any LiveData, so nothing in this fragment
        // observes it.
        viewModel.fetchEntranceList()
    }

    object EmptyRetryListener : StateView.OnRetryClickListener {
        override fun onRetryClick() {
        }
    }

    override fun initView(rootView: View) {
        val rvLifeRecommendHeader = rv_life
        rvLifeRecommendHeader.layoutManager = LinearLayoutManager(activity)

        // The list is passed as parent only for layout params; attachToRoot false leaves attaching
        // to addHeaderView below.
        llBannerHeader = LayoutInflater.from(activity).inflate(R.layout.header_life_home_rebuild_banner, rvLifeRecommendHeader, false)
        vpBanner = llBannerHeader.findViewById(R.id.vp_banner)
        llDots = llBannerHeader.findViewById(R.id.ll_dots)

        val rvLife = rv_life

        // Starts with null data; entrance cards arrive later through setNewData in initData.
        lifeHomeAdapter = EntranceCardAdapter(null)
        rvLife.adapter = lifeHomeAdapter

        lifeHomeAdapter.setOnEntranceClickListener(object :EntranceCardAdapter.DebouncedEntranceClickListener(){
            override fun onDebouncedClick(entrance: EntranceCard.Entrance) {
                // A link containing a fixed host prefix gets that prefix replaced by UrlManager's
                // lifeUrl, and the new link is written back into the entrance, so it stays for
                // later clicks.
                entrance.link?.let { link ->
                    if (link.contains("http://portal.example:818")) {
                        entrance.link = link.replace("http://portal.example:818", UrlManager.getInstance().lifeUrl)
                    }
                }

                // A missing pageType, type, newsType or newsId falls back to 0, 1, -1 or -1; all
                // text arguments are empty strings.
                JumpUtils.jumpByNewsType(activity, entrance.nativeRedirect, entrance.link, entrance.pageType ?: 0, entrance.type ?: 1, entrance.newsType ?: -1, entrance.newsId ?: -1, "", "", "", "", false)
            }
        })

        lifeHomeAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnSingleItemChildClickListener() {
            override fun onClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                // Child clicks open the card's link as an in-app life page instead of going
                // through JumpUtils.
                openLifePage(lifeHomeAdapter.data[position].link)
            }
        })

        // The banner header scrolls with the entrance cards as part of the same list.
        lifeHomeAdapter.addHeaderView(llBannerHeader)


        // One default banner and no listener, so the pager has content before fetchBanners
        // delivers and never starts auto-scroll on its own.
        BannerPagerAdapter3(listOf(LifeBannerEntity.defaultInstance()), null).apply {
            attachWithPlaceholder(vpBanner, llDots)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openLifePage(url: String?) {
        // Stops here when the fragment is no longer attached, so no activity is started from a
        // detached fragment.
        if (activity == null || !isAdded) {
            return
        }
        if (url.isNullOrEmpty()) {
            return
        }
        // Keeps the url from its first "/" onward; with no "/" nothing is opened.
        // Example: "life/a/b" becomes "/life/a/b".
        val start = url.indexOf("/")
        if (start < 0) {
            return
        }
        val path = url.substring(start, url.length)
        activity?.run {
            LifeFragmentActivity.start(this, path)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
