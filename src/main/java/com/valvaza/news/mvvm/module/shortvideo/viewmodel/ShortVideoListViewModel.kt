/*
 * Drives a short-video player page whose content is chosen from launch arguments. restoreState
 * calls the base restore and then applyBundle. applyBundle records the display flags and either
 * remembers a news id to fetch later or stores the videos passed in as JSON in
 * shortVideoRepository.tempListCache. The page then shows data through loadTempCache (the cached
 * list from a start position), loadSingleVideo (one video fetched by id), or the my-videos,
 * other-member and search loaders. Each of these posts a loading state followed by a finished,
 * empty or failed state to resultLiveData.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import android.os.Bundle
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.CommonModel
import com.valvaza.news.mvvm.common.data.model.SearchShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

/**
 * 模块：短视频
 */

class ShortVideoListViewModel(
        private val shortVideoRepository: ShortVideoRepository,
        reportRepository: ReportRepository,
        relationshipRepository: RelationshipRepository
) : ShortVideoRecommendViewModel(shortVideoRepository, reportRepository, relationshipRepository) {

    var isSingleVideo: Boolean = false  //显示单个视频
        private set

    var showComment: Boolean = false    //显示评论列表
        private set

    /**
     * True only when news_id in the bundle is positive; it gates loadSingleVideo and stops
     * applyBundle from reading the passed list or object.
     */
    private var hasNewsId = false

    /**
     * Id fetched by loadSingleVideo; 0 when the bundle carries no news_id.
     */
    private var newsId: Long = 0L

    /**
     * Assigned only when no news_id is present; with a news id it keeps its previous value, false
     * by default.
     */
    var isVideoList: Boolean = false
        private set

    /**
     * Start index the bundle gives for the passed list; stays 0 when absent or when a single video
     * is passed.
     */
    var listPosition: Int = 0
        private set

    /**
     * Takes 4098 when the bundle omits from_page.
     */
    var fromPage: Int = 4098
        private set

    /**
     * Takes 1 when the bundle omits search_page_index.
     */
    var searchPageIndex: Int = 1
        private set

    var searchKeyword: String = ""
        private set

    /**
     * Takes -1 when the bundle omits channel_id.
     */
    var channelId: Int = -1
        private set

    /**
     * Takes -1 when the bundle omits source.
     */
    var source: Int = -1
        private set

    /**
     * A null bundle leaves every field at its current value. Example: news_id 123 sets hasNewsId
     * and skips the cache entirely. With no news_id and is_video_list true, short_video_list is
     * parsed into the repository cache and its position is read. Otherwise the single
     * short_video_object becomes a one-item cache.
     */
    private fun applyBundle(bundle: Bundle?){
        bundle?.run{
            isSingleVideo = getBoolean("is_single_video")
            showComment = getBoolean("show_comment")
            fromPage = getInt("from_page", 4098)
            searchPageIndex = getInt("search_page_index", 1)
            searchKeyword = getString("search_keyword", "")
            channelId = getInt("channel_id", -1)
            source = getInt("source", -1)
            newsId = getLong("news_id")
            // getLong returns 0 for a missing key, so a missing, zero or negative id all count as
            // no id.
            hasNewsId = newsId > 0
            if(!hasNewsId){
                isVideoList = getBoolean("is_video_list", false)
                if(isVideoList){ //视频列表
                    val listContent = getString("short_video_list")
                    val data = CommonModel.fromJson<List<ShortVideo>>(listContent, ShortVideo::class.java, List::class.java)
                    // The cache is replaced only when parsing yields a list; a null result keeps
                    // whatever the repository already held.
                    data?.run{ shortVideoRepository.tempListCache = this }
                    listPosition = getInt("short_video_list_position", 0)
                }else{   //单个视频
                    val objContent = getString("short_video_object")
                    val data = CommonModel.fromJson(objContent, ShortVideo::class.java)
                    data?.run{
                        val tempList: List<ShortVideo> = listOf(this)
                        // Wrapped in a list so that loadTempCache can serve a single video the
                        // same way as a passed list.
                        shortVideoRepository.tempListCache = tempList
                    }
                }
            }
        }
    }

    /**
     * Posts the cached list starting at position, with negative values clamped to 0: with position
     * 3 and 10 cached videos the page gets items 3 to 9. position must not exceed the list size,
     * or subList throws. When there is no cache, nothing is posted.
     */
    override fun loadTempCache() {
        shortVideoRepository.tempListCache?.run{
            val fromPosition = if(position > 0) position else 0
            val tmpData = subList(fromPosition, this.size)
            resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(tmpData, ResourceStatus.FINISH)
        }
    }

    /**
     * Does nothing unless applyBundle saw a positive news_id; the fetched video is posted as a
     * one-item FINISH list, and a failure as FAILED with no list.
     */
    fun loadSingleVideo(){
        if(hasNewsId){
            resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.LOADING)
            shortVideoRepository.getShortVideoDetailWithId(newsId).subscribe(object : HttpResult<ShortVideo>(this@ShortVideoListViewModel) {
                override fun onSuccess(data: ShortVideo) {
                    super.onSuccess(data)
                    resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(mutableListOf(data), ResourceStatus.FINISH)
                }
                override fun onError(apiException: ApiException) {
                    resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.FAILED)
                }
            })
        }
    }

    /**
     * 加载我的视频列表
     */
    fun loadMyVideos(memberId: String, releaseTime: String, loadMore: Boolean){
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(loadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        // ApprovedVideoFilter runs before the subscriber, so the empty check happens after
        // filtering: 5 returned videos with none approved post EMPTY on a first load.
        shortVideoRepository.getMyShortVideoList(memberId, releaseTime)
                .map (ApprovedVideoFilter)
                .subscribe(object : HttpResult<List<ShortVideo>>(this@ShortVideoListViewModel) {
                    override fun onError(apiException: ApiException) {
                            resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                    override fun onSuccess(data: List<ShortVideo>) {
                        super.onSuccess(data)
                        // First load gives FINISH or EMPTY and load-more gives FINISH_MORE or
                        // NO_MORE, depending on whether the list is empty.
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(data, when{
                            data.isEmpty() -> if(loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                            else -> if(loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        })
                    }
                })
    }

    /**
     * 加载其他视频列表
     */
    fun loadOtherVideos(memberId: String, releaseTime: String, loadMore: Boolean){
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(loadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        // Unlike loadMyVideos, the list is posted as received, with no approval filtering.
        shortVideoRepository.getOtherShortVideoList(memberId, releaseTime)
                .subscribe(object : HttpResult<List<ShortVideo>>(this@ShortVideoListViewModel) {
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                    override fun onSuccess(data: List<ShortVideo>) {
                        super.onSuccess(data)
                        // Same status choice as loadMyVideos: FINISH or EMPTY on a first load,
                        // FINISH_MORE or NO_MORE when loading more.
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(data, when{
                            data.isEmpty() -> if(loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                            else -> if(loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        })
                    }
                })
    }

    /**
     * 加载搜索列表
     */
    fun searchVideos(keyword: String, pageIndex: Int, pageSize: Int, joined: Boolean){
        // Same flow as SearchVideoViewModel.searchVideos; joined selects the load-more states.
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(joined) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        shortVideoRepository.getVideoListBySearchKey(keyword, pageIndex, pageSize)
                .subscribe(object : HttpResult<SearchShortVideo>(this@ShortVideoListViewModel) {
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(joined) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }
                    override fun onSuccess(data: SearchShortVideo) {
                        super.onSuccess(data)
                        val listData = data.data_list
                        // Missing or empty results post an empty list with EMPTY, or with NO_MORE
                        // when appending.
                        if(listData == null || listData.isEmpty()){
                            resultLiveData.value = StateData.progress(mutableListOf<ShortVideo>(), if(joined) ResourceStatus.NO_MORE else ResourceStatus.EMPTY)
                        }else{
                            // Positional conversion; here duration is passed as 0 and the topic
                            // list as null, so search results built by this model carry neither.
                            val shortVideoList = listData.map {
                                ShortVideo(it.author, "", "", 0, "", it.head_img_url, 0, it.is_certification,
                                        it.member_id, it.member_name, it.news_id.toLong(), it.news_type, it.play_count, it.is_praise,
                                        it.up_count, it.release_timeStamp, it.review_count, it.share_link, it.summary, it.tags,
                                        it.thumbs, it.title, "", it.video_url, it.author_id, it.relationship, it.is_praise,
                                        false, it.shareCount, -1, null, it.isOriginal)
                            }
                            resultLiveData.value = StateData.progress(shortVideoList, if(joined) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH)
                        }
                    }
                })
    }

    /**
     * The base state is restored first, then this class's bundle values and the repository cache
     * are applied.
     */
    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        applyBundle(bundle)
    }

}
