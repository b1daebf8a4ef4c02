/*
 * Retrofit declarations for the life home page: banners, topic banners, entrance list, icon ads,
 * recommendations, money rates and a paged feed, each returning an RxJava Single.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctlife.entity.LifeRecommendation
import com.valvaza.news.mctlife.entity.MoneyRate
import com.valvaza.news.mctmine.model.AdIconEntity
import com.valvaza.news.mvvm.common.data.model.EntranceRsp
import com.valvaza.news.mvvm.common.data.model.TopicTopLife
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LifeApiService {

    /**
     * The sourceType=0 query is fixed in the path string itself.
     */
    @GET("key_api_url/life/banner_list?sourceType=0")
    fun getLifeBanners(): Single<List<LifeBannerEntity>>

    @GET("key_api_url/life/topic_banner_list")
    fun getTopicTopLife(): Single<TopicTopLife>

    /**
     * Uses the key_api_url_port prefix and inserts language straight into the file name, so "_en"
     * gives homePage_en.json; channelId is appended as a query.
     */
    @GET("key_api_url_port/life_home/homePage{language}.json")
    fun getEntranceList(@Path("language") language: String,
                        @Query("channelId") channelId: String): Single<EntranceRsp>

    @GET("key_api_url/life/icon_advertise")
    fun getAdIcon(): Single<List<AdIconEntity>>

    @GET("key_api_url/life/home_page/recommendation")
    fun recommendation(): Single<List<LifeRecommendation>>

    @GET("key_api_url/life/home_page/rate")
    fun moneyRate(): Single<List<MoneyRate>>

    /**
     * Page number and size are path segments, e.g. 2 and 20 give list/2/20; the feed arrives as
     * nested lists of CardInfo.
     */
    @GET("key_api_url/life/home_page/list/{pageNum}/{pageSize}")
    fun getHomeFeedList(@Path("pageNum") pageNum: Int,
                        @Path("pageSize") pageSize: Int):
            Single<List<List<LifeRecommendation.CardInfo>>>
}
