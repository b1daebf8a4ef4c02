package com.valvaza.news.mctpush.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 推送api
 */
public interface PushApi {

    /**
     * 上报推送点击
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("push/touch_push")
    Observable<BaseBean<String>> touchPush(@Body RequestBody body);
}
