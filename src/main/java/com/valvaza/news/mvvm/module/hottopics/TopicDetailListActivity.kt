/*
 * Builds the screen for one topic: a title bar, then a pager of two TopicListFragment pages for
 * that topic, kept in step with a custom tab strip. The topic id and title are read from the view
 * model, and start and launch carry them into the activity as the "topic_id" and "topic_title"
 * intent extras. The release button opens a shared popup whose callbacks open the publishing
 * screens with this topic already filled in, and each path posts click behaviour events. RxJava
 * subscriptions from those paths go into one CompositeDisposable that onDestroy clears, and
 * onPause releases every video player.
 */
package com.valvaza.news.mvvm.module.hottopics

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.jzvd.JZVideoPlayer

import com.jaeger.statusbar.StatusBarUtil
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.hottopics.adapter.TopicPagerAdapter
import com.valvaza.news.mvvm.module.hottopics.viewmodel.HotTopicsViewModel2
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity
import com.valvaza.newslite.R

import app.event.LiveEventBus
import common.core.arch.permission.PermissionRequester

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_topic_detail_list.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *
 * 话题实体详情 嵌套Fragment ViewPager结构 左右滚动 两个Fragment（最新/最热）
 */
class TopicDetailListActivity : AbstractValvazaActivity<HotTopicsViewModel2>() {

    /**
     * Resolved lazily through Koin on first access; the base class reaches it only through the
     * viewModel override below.
     */
    private val viewModelDelegate: HotTopicsViewModel2 by viewModel()

    override val layoutRes: Int
        get() = R.layout.activity_topic_detail_list

    override val viewModel: HotTopicsViewModel2
        get() = viewModelDelegate

    override fun initData() {

    }

    override fun initEventSubscribe(bus: LiveEventBus) {

    }

    /**
     * Holds the pages in tab order. It is filled once in initView, and its size (2) becomes the
     * pager's offscreen limit.
     */
    private val fragments = mutableListOf<Fragment>()

    private lateinit var mFragmentAdapter: TopicPagerAdapter

    override fun initView() {
        // From KitKat on, the status bar is made translucent over the content. The placeholder
        // view is then shown, coloured and sized to the status bar height to fill the gap. On
        // older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fake_status_bar.visibility = View.VISIBLE
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
            fake_status_bar.setBackgroundColor(AppUtils.getColor(R.color.detail_status_bar))
            AppUtils.setStatusBarHeight(this, fake_status_bar)
        } else {
            fake_status_bar.visibility = View.GONE
        }

        tvTitle.text = viewModel.topicTitle

        // Both pages get the same page type (5) and topic id. They differ only in list type: 1 for
        // the first page and 2 for the second.
        val f1 = TopicListFragment()
        f1.arguments = Bundle().apply {
            putInt("topic_list_type", 1)
            putInt("topic_page_type", 5)
            putLong("topic_id", viewModel.topicId)
        }
        fragments.add(f1)
        val f2 = TopicListFragment()
        f2.arguments = Bundle().apply {
            putInt("topic_list_type", 2)
            putInt("topic_page_type", 5)
            putLong("topic_id", viewModel.topicId)
        }
        fragments.add(f2)

        // Titles pair with fragments by index: position 0 gets the hottest label and list type 1,
        // and position 1 gets the newest label and list type 2.
        mFragmentAdapter = TopicPagerAdapter(fragments, listOf(AppUtils.getString(R.string.hot_topic_hottest), AppUtils.getString(R.string.hot_topic_newest)), supportFragmentManager)
        vpTopicDetailContent.adapter = mFragmentAdapter
        // The limit is 2 and there are only two pages, so the page not on screen stays created and
        // switching tabs does not rebuild its list.
        vpTopicDetailContent.offscreenPageLimit = fragments.size

        // The pager and the tab strip are both set to position 0 before the strip is attached, so
        // they start on the same page.
        vpTopicDetailContent.currentItem = 0
        xTabTopicDetail.setSelectPosition(0)

        xTabTopicDetail.setupWithViewPager(vpTopicDetailContent)
        // Tab taps move the pager directly; long presses and channel clicks are ignored.
        xTabTopicDetail.setColorTabListener(object : XColorTrackTabLayout.TabEventListener {
            override fun onTabSelected(position: Int) {
                vpTopicDetailContent.currentItem = position
            }

            override fun onTabLongPressed(position: Int) {
            }

            override fun onChannelClicked(position: Int, value: Int) {
            }
        })

        ivBack.setOnClickListener { finish() }

        // On each tap the code takes the popup instance, shows it anchored to the root layout and
        // replaces its callback with one bound to this activity. The "clickPost" event is posted
        // on every tap, whatever the user chooses afterwards.
        ivRelease.setOnClickListener {
            //点击发布
            val releaseWindow = ReleasePopupWindow.getInstance()
            releaseWindow.showWithFeedMode(this, rl_root, 4097, true)
            releaseWindow.setCallback(object : ReleasePopupWindow.ReleasePopupCallback {
                // start may return a Disposable or null; a non-null one is kept so onDestroy can
                // dispose it.
                override fun onVideoClick() {
                    // 发布视频
                    PublishVideoListActivity.start(
                            this@TopicDetailListActivity,
                            true,
                            Topic(viewModel.topicId, viewModel.topicTitle, 0L))?.let { disposables.add(it) }
                    BehaviourManager.getInstance().clickActionBehaviour.initData("clickPostDetail", ActionValueEntity(2, "1", "")).postBehaviour(this@TopicDetailListActivity)
                }

                // The VLOG path first asks for storage read and write permission and opens the
                // publisher only when the request emits true; a denial does nothing. The
                // subscription is held in disposables, so it is dropped if the activity is
                // destroyed before the answer comes.
                override fun onVlogClick() {
                    // 发布VLOG
                    disposables.add(
                        PermissionRequester(this@TopicDetailListActivity)
                            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe {
                                if (it) {
                                    PublishVideoListActivity.start(
                                        this@TopicDetailListActivity,
                                        false,
                                        Topic(viewModel.topicId, viewModel.topicTitle, 0L)
                                    )
                                    BehaviourManager.getInstance().clickActionBehaviour.initData("clickPostDetail", ActionValueEntity(2, "1", "")).postBehaviour(this@TopicDetailListActivity)
                                }
                            })
                }

                // The feed path opens its publisher with no permission step. It posts behaviour
                // value "2", where both video paths post "1".
                override fun onDynamicClick() {
                    // 发布动态
                    PublishNewsFeedActivity.Launcher(
                            this@TopicDetailListActivity,
                            Topic(viewModel.topicId, viewModel.topicTitle, 0L)
                    )
                    BehaviourManager.getInstance().clickActionBehaviour.initData("clickPostDetail", ActionValueEntity(2, "2", "")).postBehaviour(this@TopicDetailListActivity)
                }
            })

            BehaviourManager.getInstance().clickActionBehaviour.initData("clickPost", ActionValueEntity(2, "", "")).postBehaviour(this)
        }
    }

    /**
     * This is a property initializer, so the container exists from construction, before any
     * callback set up in initView can add to it.
     */
    private val disposables = CompositeDisposable()
    override fun onDestroy() {
        // clear disposes every held subscription but leaves the container usable; it runs before
        // the superclass teardown.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Releasing all players here stops playback started in either page once the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        //释放所有视频播放
        JZVideoPlayer.releaseAllVideos()
    }

    companion object {
        fun start(context: Context, topicId: Long, topicTitle: String) {
            val intent = Intent(context, TopicDetailListActivity::class.java)
            intent.putExtra("topic_id", topicId)
            intent.putExtra("topic_title", topicTitle)
            context.startActivity(intent)
        }

        /** The name the Java screens call. */
        fun launch(context: Context, topicId: Long, topicTitle: String) = start(context, topicId, topicTitle)
    }
}
