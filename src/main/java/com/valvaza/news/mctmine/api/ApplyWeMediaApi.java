package com.valvaza.news.mctmine.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctmine.param.ParamSaveApply;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 申请自媒体认证API
 */
public interface ApplyWeMediaApi {

    /**
     * 查询申请状态；未申请时 state 为 4050201
     */
    @GET("media/user/is_apply")
    Observable<BaseBean<Integer>> isApply();

    /**
     * 提交申请信息
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/user/save_apply")
    Observable<BaseBean<String>> saveApply(@Body ParamSaveApply param);
}
