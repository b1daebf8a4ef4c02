/*
 * Declares the Retrofit endpoints behind the life page: exchange rates, a paged home feed,
 * recommendations, hot items and banners.
 */
package com.valvaza.news.mctlife.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctlife.entity.LifeBannerEntity;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctlife.entity.MoneyRate;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LifeApi {

  /**
   * Returns the raw response body as a String in a Single, with no BaseBean wrapper.
   */
  @GET("key_api_url/life/home_page/rate")
  Single<String> getMoneyRateTest();

  /**
   * getMoneyRate : 更多汇率列表
   */
  @GET("life/home_page/rate")
  Observable<BaseBean<List<MoneyRate>>> getMoneyRate();

  /**
   * The page number and size travel as path segments, and each page is a list of card lists.
   */
  @GET("life/home_page/list/{pageNum}/{pageSize}")
  Observable<BaseBean<List<List<LifeRecommendation.CardInfo>>>> getHomeFeedList(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

  @GET("life/home_page/recommendation")
  Observable<BaseBean<List<LifeRecommendation>>> getRecommendation();

  /**
   * getLifeHotRecommends : 生活热点推荐
   */
  @GET("life/home_page/hot_recommends")
  Observable<BaseBean<List<HotEvent.DataListBean>>> getLifeHotRecommends();

  /**
   * sourceType=0 is fixed in the path, so callers cannot choose another value.
   */
  @GET("life/banner_list?sourceType=0")
  Observable<BaseBean<List<LifeBannerEntity>>> getLifeBanners();
}
