package com.valvaza.news.mctmine.activity

import androidx.recyclerview.widget.RecyclerView
import com.valvaza.news.ViewIds
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoDetailActivity
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Detail screen opened from the favorites list; pages in more favorites by passing the last loaded
 * item's releaseTime as the cursor.
 */
class FavoriteShortVideoDetailActivity : ShortVideoDetailActivity(){

    // The base screen only shows the cached list on open (loadTempCache) and never refreshes
    // it, which is what this list-backed screen needs.
    override val viewModel: ShortVideoCollectionViewModel by viewModel()

    override fun initView() {
        super.initView()
        // On an empty list the index is -1; the call relies on getItem returning null there, so
        // the cursor is null.
        adapter.setOnLoadMoreListener({ viewModel.loadFavoriteList(true, adapter.getItem(adapter.data.size - 1)?.releaseTime) }, findViewById<RecyclerView>(ViewIds.rv_short_video))
    }
}
