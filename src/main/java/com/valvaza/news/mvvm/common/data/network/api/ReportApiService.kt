package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mvvm.common.data.model.ComplaintReportRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 举报
 */
interface ReportApiService {

    /**
     * 举报投诉理由列表
     */
    @GET("key_api_url/report/reportContent")
    fun complaintReasonList(@Query("objectType") objType: Int): Single<List<ReportReasonBean>>

    /**
     * 举报投诉提交
     */
    @POST("key_api_url/report/add")
    fun complaint(@Body req: ComplaintReportRequest): Single<String>

}
