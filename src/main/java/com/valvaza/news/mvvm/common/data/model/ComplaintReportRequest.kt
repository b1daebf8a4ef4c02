package com.valvaza.news.mvvm.common.data.model

/**
 * @Description 多合一投诉举报提交请求实体
 */
data class ComplaintReportRequest(var objectId: Int, val objectType: Int, var contentId: Long, val reportContent: String?)
