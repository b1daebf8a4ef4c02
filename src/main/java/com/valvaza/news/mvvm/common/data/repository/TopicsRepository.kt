/*
 * Wraps topic-related network calls and a per-type list cache behind RxJava Singles. Each network
 * method hands its arguments to TopicsApiService, subscribes on the io scheduler and delivers on
 * the main-thread scheduler of the schedulersProvider inherited from BaseRepository. Topic lists
 * are cached through CacheManager under keys built from a type number, with one key family for the
 * hot list and one for the detail list. Each save method writes through
 * schedulersProvider.executeOnIo, and each get method reads back the same key, falling back to an
 * empty list when nothing is stored.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.model.SearchTopicEntity
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.api.TopicsApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity
import io.reactivex.Single
import org.json.JSONObject

/**
 * The schedulersProvider argument goes to BaseRepository, and every method below reaches it
 * through the inherited property. cacheManager is public, so callers can also use it directly.
 */
class TopicsRepository(private val topicsApiService: TopicsApiService, val cacheManager: CacheManager, schedulersProvider: SchedulerProvider) : BaseRepository(schedulersProvider) {

    /**
     * The title is passed to the service as given, including null.
     */
    fun search(title: String?): Single<List<Topic>> =
            topicsApiService.search(title).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * Calls the same getHotList as getTopHotTopicPage, but with Int.MAX_VALUE as its argument.
     * Titles come back without the '#' marks that getTopHotTopicPage adds.
     */
    fun getTopListHotList(): Single<List<Topic>> =
            topicsApiService.getHotList(Int.MAX_VALUE).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    // The title is escaped by JSONObject; a null title is sent as the text "null".
    fun createTopic(title: String?): Single<Topic> =
            topicsApiService.createTopic(json2RequestBody(JSONObject().put("title", title.toString()).toString())).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * The userId, timelineId and isCollect flag are passed unchanged. The result is the service's
     * raw string response.
     */
    fun collectDynamic(userId: Int, timelineId: Long, isCollect: Boolean): Single<String> =
            topicsApiService.collectDynamic(userId, timelineId, isCollect).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * Takes the same (news_id, uid) pair as addNewsFavorite, so the two calls can be paired for
     * toggling.
     */
    fun deleteNewsFavorite(news_id: Long, uid: Int): Single<String> =
            topicsApiService.deleteNewsFavorite(news_id, uid).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun addNewsFavorite(news_id: Long, uid: Int): Single<String> =
            topicsApiService.addNewsFavorite(news_id, uid).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * The dislike types arrive already joined into one string and are not parsed here.
     */
    fun dislikeNewsDetail(id: Long, nolike_types: String): Single<String> =
            topicsApiService.dislikeNewsDetail(id, nolike_types).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * jsonStr is not checked here. json2RequestBody wraps the caller-built text as it is, just as
     * report does.
     */
    fun reportDynamic(jsonStr: String): Single<String> =
            topicsApiService.reportDynamic(json2RequestBody(jsonStr)).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    // A negative sort is sent as an empty value.
    fun getHotTopicsListData(releaseTime: String,
                             type: Int,
                             showHeatValue: String,
                             sort: Int): Single<List<TopicListEntity>> {
        // sort fills the pageNum parameter. For example, sort 2 sends "2", while sort -1 sends "".
        return topicsApiService.getTopicsListDataByType(releaseTime = releaseTime, type = type, showHeatValue = showHeatValue, pageNum = if (sort < 0) "" else sort.toString())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Unlike getHotTopicsListData, this call has no page parameter.
     */
    fun getTopicDetailListData(topicId: Long,
                               releaseTime: String,
                               type: Int,
                               showHeatValue: String): Single<List<TopicListEntity>> =
            topicsApiService.getTopicsDetailListByType(topicId = topicId, releaseTime = releaseTime, type = type, showHeatValue = showHeatValue).subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())

    /**
     * status is passed to the service as a Long, unchanged.
     */
    fun addShortVideoFavorite(news_id: Long, status: Long): Single<String> =
            topicsApiService.addShortVideoFavorite(news_id, status).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun getShortVideoDetail(id: Long): Single<ShortVideo> =
            topicsApiService.getVideoDetail(id).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun cancelShortVideoFavorite(news_id: Long): Single<String> =
            topicsApiService.cancelShortVideoFavorite(news_id).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun report(jsonStr: String): Single<String> =
            topicsApiService.report(json2RequestBody(jsonStr)).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * The like flag and type go to the service unchanged. Articles use the separate doLikeArticle
     * and doCancelLikeArticle calls.
     */
    fun doLike(id: Long, like: Boolean, type: Int): Single<String> =
            topicsApiService.doLike(id, like, type).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun doLikeArticle(news_id: Long, type: Int): Single<String> =
            topicsApiService.doLikeArticle(news_id, type).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    fun doCancelLikeArticle(news_id: Long, type: Int): Single<String> =
            topicsApiService.doCancelLikeArticle(news_id, type).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    // Reads the cached list, or an empty list when nothing is cached.
    fun getTopicListCache(type: Int): Single<List<TopicListEntity>> =
            Single.just("")
                    .map<List<TopicListEntity>> {
                        (cacheManager.getCacheFromSP("hot_topic_list_$type",
                                TopicListEntity::class.java,
                                MutableList::class.java, true) as MutableList<TopicListEntity>? ?: mutableListOf())
                    }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * Writes to the same key that getTopicListCache reads. For example, type 1 uses
     * "hot_topic_list_1". Nothing is returned, so callers get no completion or error signal.
     */
    fun saveTopicListCache(type: Int, data: MutableList<TopicListEntity>) {
        schedulersProvider.executeOnIo {
            cacheManager.saveCacheToSP("hot_topic_list_$type", data, true)
        }
    }

    /**
     * Single.just("") only starts the chain, so the map can run the cache read on the io
     * scheduler; the empty string is ignored. The key depends only on type, not on a topic id, so
     * all topics of one type share one entry.
     */
    fun getTopicDetailListCache(type: Int): Single<List<TopicListEntity>> =
            Single.just("")
                    .map<List<TopicListEntity>> {
                        (cacheManager.getCacheFromSP("hot_topic_detail_$type",
                                TopicListEntity::class.java,
                                MutableList::class.java, true) as MutableList<TopicListEntity>? ?: mutableListOf())
                    }.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.mainThread())

    /**
     * Writes to the key that getTopicDetailListCache reads, for example "hot_topic_detail_1" for
     * type 1.
     */
    fun saveTopicDetailListCache(type: Int, data: MutableList<TopicListEntity>) {
        schedulersProvider.executeOnIo {
            cacheManager.saveCacheToSP("hot_topic_detail_$type", data, true)
        }
    }

    // Wraps each topic title in '#' marks.
    fun getTopHotTopicPage(page: Int): Single<List<Topic>> {
        return topicsApiService.getHotList(page)
                .map {
                    // Changes each Topic object in place, so a title "News" becomes "#News#". The
                    // list is returned as received, not copied.
                    it.forEach {topic ->
                        topic.title = "#${topic.title}#"
                    }
                    it
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Only page is required. keyWord defaults to "" and pageSize to 20.
     */
    fun searchTopic(keyWord: String = "", page: Int, pageSize: Int = 20): Single<SearchTopicEntity> {
        return topicsApiService.searchTopic(keyWord, page, pageSize).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

}
