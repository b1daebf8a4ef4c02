package com.valvaza.news.mctTask.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 任务api
 */
public interface TaskApi {

    /**
     * 从通知打开文章后上报阅读，返回未读数
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("mission/read_news_by_notification")
    Observable<BaseBean<Integer>> readNewsByNotification(@Body RequestBody body);
}
