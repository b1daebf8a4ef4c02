package com.valvaza.news.mctforward.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 转发api
 */
public interface ForwardApi {

    /**
     * 转发文章
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("forward/forward_news")
    Observable<BaseBean<String>> forwardNews(@Body RequestBody body);

    /**
     * 转发动态
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("forward/forward_dynamic")
    Observable<BaseBean<String>> forwardDynamic(@Body RequestBody body);
}
