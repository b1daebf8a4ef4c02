package com.valvaza.news.mctTask.api;

import com.valvaza.news.mctTask.entity.TaskInfoEntity;
import com.valvaza.news.mctbase.BaseBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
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

    /**
     * 任务列表: the seven sign-in days (taskType 1, status 1 once signed), the newbie tasks (2) and
     * the daily tasks (3)
     */
    @GET("mission/task_list")
    Observable<BaseBean<List<TaskInfoEntity>>> getTaskList();

    /**
     * 签到, returns the day's coins
     */
    @POST("mission/sign_in")
    Observable<BaseBean<Integer>> signIn();
}
