package com.valvaza.news.mctreport.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctreport.bean.ReportReasonBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 举报api
 */
public interface ReportApi {

    /**
     * 举报原因列表
     */
    @GET("report/reportContent")
    Observable<BaseBean<List<ReportReasonBean>>> getReportReason(@Query("objectType") int objectType);

    /**
     * 提交举报
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("report/add")
    Observable<BaseBean<String>> report(@Body RequestBody body);
}
