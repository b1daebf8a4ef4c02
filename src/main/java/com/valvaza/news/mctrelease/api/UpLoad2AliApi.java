package com.valvaza.news.mctrelease.api;

import com.valvaza.news.mctapi.ProgressRequestBody2;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc 说明：上传到阿里的接口
 */

public interface UpLoad2AliApi {

    /**
     * 上传文件（带进度的请求体）
     */
    @POST("upload/uploadFileNew")
    Observable<BaseBean<List<UploadResultEntity>>> uploadFileWithRequestBodyByAli(@Query("keyId") String keyId, @Query("keySecret") String keySecret, @Query("bzType") String bzType, @Body ProgressRequestBody2 files);
    /**
     * 上传文件（multipart）
     */
    @POST("upload/uploadFileNew")
    Observable<BaseBean<List<UploadResultEntity>>> uploadFileWithRequestBodyByAli(@Query("keyId") String keyId, @Query("keySecret") String keySecret, @Query("bzType") String bzType, @Body MultipartBody files);

    /**
     * 上传图片（multipart）
     */
    @POST("upload/pictures")
    Observable<BaseBean<List<UploadResultEntity>>> uploadFileNoMarkWithRequestBodyByAli(@Query("keyId") String keyId, @Query("keySecret") String keySecret, @Body MultipartBody files);
}
