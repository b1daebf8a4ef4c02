/*
 * RxJava mapping function that keeps only the videos whose isApprove equals
 * ChannelListBean.CHECKING_SUCCESS; ShortVideoListViewModel.loadMyVideos applies it with map.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import io.reactivex.functions.Function

/**
 * 模块：短视频
 * 描述：过滤出已经通过审核的视频
 */

object ApprovedVideoFilter : Function<List<ShortVideo>,List<ShortVideo>> {

    /**
     * Builds a new list in input order; an empty input gives an empty list.
     */
    override fun apply(inputData: List<ShortVideo>): List<ShortVideo> {
        val mutableList = mutableListOf<ShortVideo>()
        inputData.forEach { item ->
            if(item.isApprove == ChannelListBean.CHECKING_SUCCESS) mutableList.add(item)
        }
        return mutableList
    }

}
