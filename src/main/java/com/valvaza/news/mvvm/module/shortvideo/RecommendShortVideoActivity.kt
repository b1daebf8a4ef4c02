/*
 * Shows recommended short videos opened from a channel or a video id, backed by
 * RecommendVideoViewModel. initView copies the channel and source extras into the adapter's read
 * behaviour and starts a load by id when no video object was passed. handleStateData then applies
 * each ResourceStatus to the adapter.
 */
package com.valvaza.news.mvvm.module.shortvideo

import androidx.recyclerview.widget.RecyclerView
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.RecommendVideoViewModel
import com.valvaza.newslite.R
import app.state.ResourceStatus
import app.state.StateData
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendShortVideoActivity: ShortVideoDetailActivity() {

    override val viewModel by viewModel<RecommendVideoViewModel>()

    override fun initView() {
        super.initView()
        intent?.let {
            it.getStringExtra("CHANNEL_ID")?.let { id ->
                videoAdapter().readBehaviour.chanel_no = id.toInt()
                videoAdapter().readBehaviour.setLastBatchNoToBatch_no()
                videoAdapter().readBehaviour.source = it.getIntExtra("source", 9)
            }
            // 没有传入视频对象时按 id 加载
            if (it.getStringExtra("short_video_object").isNullOrEmpty()) {
                // A missing news_id loads id 0.
                viewModel.loadVideoById(it.getLongExtra("news_id", 0))
            }
        }
    }

    override fun handleStateData(it: StateData<List<ShortVideo>, ResourceStatus>) {
        it.extra ?: return
        when(it.extra as ResourceStatus) {
            ResourceStatus.FINISH -> {
                videoAdapter().setNewData(it.data?.toMutableList() ?: return)
                // Load more stays off until the runnable posted to the list runs, so filling the
                // first page does not fire a load-more request; setInitialLoading(false) is
                // applied in that same runnable.
                videoAdapter().setEnableLoadMore(false)
                findViewById<RecyclerView>(R.id.rv_short_video).post {
                    videoAdapter().setEnableLoadMore(true)
                    viewModel.setInitialLoading(false)
                }
            }
            // No more data only completes the current load rather than ending it, so load more
            // stays enabled.
            ResourceStatus.NO_MORE -> videoAdapter().loadMoreComplete()
            ResourceStatus.FINISH_MORE -> {
                videoAdapter().loadMoreComplete()
                // Null data returns after loadMoreComplete, leaving the list unchanged.
                videoAdapter().addData(it.data?.toMutableList() ?: return)
            }
            ResourceStatus.LOADING_MORE -> videoAdapter().loadMoreLoading()
            ResourceStatus.FAILED_MORE -> videoAdapter().loadMoreComplete()
            else -> {}
        }
    }
}
