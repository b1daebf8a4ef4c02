/*
 * Serves the menu actions for a news item: reporting, report reasons, follow relationship, dislike
 * and favorites, using NewsMenuApi and RelationshipApiService. Every request is scheduled the same
 * way, subscribed on io and observed on the main-thread scheduler. The two favorite methods route
 * by a numeric content type. Types 1 to 4 use the news favorite endpoints, type 5 the dynamic ones
 * and type 8 the short-video ones, and any other type gets an immediate Single with no request.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mctreport.param.AddReportEntity
import com.valvaza.news.mvvm.common.data.model.FollowRequest
import com.valvaza.news.mvvm.common.data.network.api.NewsMenuApi
import com.valvaza.news.mvvm.common.data.network.api.RelationshipApiService
import com.valvaza.news.report.dialog.ReportDialog
import io.reactivex.Single

class NewsMenuRepository (
     private val newsMenuApi: NewsMenuApi,
     private val relationshipApiService: RelationshipApiService,
     schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    /**
     * 举报
     */
    fun report( newsReportEntity : AddReportEntity)   =
        newsMenuApi.report(newsReportEntity).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())
    /** 获取举报原因列表
     * @param type
     */
    fun getReportReasons(type: Int): Single<List<ReportReasonBean>> {
        // The type is converted by ReportDialog.mapReportCode first, and only the converted value
        // reaches the API.
        val reportType = ReportDialog.mapReportCode(type)
        return newsMenuApi.getReportReason(reportType)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 关注信息
     */
    fun getRelationShip(uid:Long)=relationshipApiService.getRelationship(uid).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun follow(fromUserId:Long,operationType:Int)=relationshipApiService.follow(FollowRequest(fromUserId,operationType)).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())



    /**
     * 对新闻进行不喜欢
     */
    fun dislikeNews(contentId:Long,contentType:Int,dislikeReasons:String)= newsMenuApi.dislikeNewsDetail(contentId, contentType, dislikeReasons)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.mainThread())

    /**
     * 添加或者取消收藏
     */
    fun addOrCancelCollect(id: Long, type: Int, isCollected: Boolean,videoId:Long): Single<String> {
        // isCollected is the state to reach: true adds the favorite and false removes it. Types 1
        // and 2 to 4 make the same calls with type passed through, and any type not listed returns
        // an empty string at once without a request.
        return when (type) {
            1 -> {
                if (isCollected) {
                    newsMenuApi.addNewsFavorite(id, type)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                } else {
                    newsMenuApi.deleteNewsFavorite(id, type)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                }
            }
            2, 3, 4 -> {
                if (isCollected) {
                    newsMenuApi.addNewsFavorite(id, type)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                } else {
                    newsMenuApi.deleteNewsFavorite(id, type)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                }
            }
            5 -> {
                // This endpoint takes the flag itself rather than separate add and remove calls.
                newsMenuApi.addDynamicCollect(type, id, isCollected)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())

            }
            8 ->{
                if (isCollected){
                    // videoId is sent only when adding; cancelling needs just id.
                    newsMenuApi.addShortVideoFavorite(id,videoId)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                }else{
                    newsMenuApi.cancelShortVideoFavorite(id)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                }

            }
            else ->Single.just("")
        }

    }

    //判断是否收藏
    fun checkIsCollect(id: Long, type: Int): Single<Boolean> {
        // Types 1 to 4 and 8 all call isNewsCollected with id alone, so type does not reach that
        // request.
        return when (type) {
            1, 2, 3, 4 ->{
                newsMenuApi.isNewsCollected(id)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
            }
            5 ->{
                newsMenuApi.isDynamicCollected(id,type)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
                    .flatMap {
                        // The dynamic endpoint answers with an Int, and only 1 counts as
                        // collected, so 0 or 2 both give false. This flatMap comes after
                        // observeOn, so it runs on the main-thread scheduler.
                        if (it==1){
                            Single.just(true)
                        }else{
                            Single.just(false)
                        }
                    }
            }
            8 ->{
                newsMenuApi.isNewsCollected(id)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
            }
            else -> {
                // Unlisted types report not collected without making a request.
                Single.just(false)
            }
        }

    }
}
