/*
 * Declares a Retrofit GET endpoint that returns one page of promotional entries, chosen by page
 * index, as an RxJava Observable of wrapped HotEvent data.
 */
package com.valvaza.news.mcthotevent.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mcthotevent.entity.HotEvent;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HotEventApi {
    @GET("user/get_promotional_list")
    Observable<BaseBean<HotEvent>> getPromotionalList(@Query("page_index") int pageIndex);
}
