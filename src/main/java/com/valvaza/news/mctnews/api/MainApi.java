/*
 * Each call returns an Observable of BaseBean wrapping its result, so nothing goes over the
 * network until it is subscribed. getWaterFestivalPacket takes the whole address from the caller
 * through @Url, which replaces the base; sendNotificationId takes a raw RequestBody, leaving the
 * media type to the caller.
 */
package com.valvaza.news.mctnews.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctnews.detail.model.MainSmallEntrance;
import com.valvaza.news.mctnews.detail.model.WaterFestivalPacketBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit service of the main screen, on the rest base: the floating small entrance, the
 * water-festival red packet (a full URL on the activity host) and the push-token report.
 */
public interface MainApi {

    @GET("mission/small_entrance")
    Observable<BaseBean<MainSmallEntrance>> getMainSamllEntrance();

    @GET
    Observable<BaseBean<WaterFestivalPacketBean>> getWaterFestivalPacket(@Url String url);

    @POST("push/notification_id")
    Observable<BaseBean<String>> sendNotificationId(@Body RequestBody body);
}
