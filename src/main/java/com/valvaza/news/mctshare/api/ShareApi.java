package com.valvaza.news.mctshare.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 分享api
 */
public interface ShareApi {

    /**
     * 记录一次文章分享
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("action/share_news")
    Observable<BaseBean<String>> shareNews(@Body RequestBody body);
}
