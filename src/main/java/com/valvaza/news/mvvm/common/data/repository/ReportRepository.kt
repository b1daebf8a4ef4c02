/*
 * Submits short-video complaints and supplies the list of complaint reasons. The reason list comes
 * from the API; a non-empty result is saved to CacheManager under "complaint_reason_list_cache".
 * On any error in the chain, onErrorReturn swaps in one of three bundled JSON arrays, chosen by
 * CacheManager's language flags, and parses it with Gson through JsonUtils. That fallback parses
 * the companion constants and does not read the saved cache, so subscribers always get a list
 * instead of an error from the fetch or cache steps. All calls run on io and deliver on the main
 * thread.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.google.gson.reflect.TypeToken
import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mctutils.JsonUtils
import com.valvaza.news.mvvm.common.data.model.ComplaintReportRequest
import com.valvaza.news.mvvm.common.data.network.api.ReportApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single

class ReportRepository(
        private val reportApiService: ReportApiService,
        private val cacheManager: CacheManager,
        schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    /**
     * Pass-through of the complaint request, with thread hops only.
     */
    fun complaintShortVideo(complaintRequest: ComplaintReportRequest): Single<String> {
        return reportApiService.complaint(complaintRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun shortVideoComplaintReasonList(): Single<List<ReportReasonBean>> {
        // The literal is parsed to the Int 8 before it is passed to the API.
        return reportApiService.complaintReasonList("8".toInt())
                .map { it1 ->
                    if (!it1.isNullOrEmpty()) {
                        // Cache result
                        cacheManager.saveCacheToSP("complaint_reason_list_cache", it1, true)
                    }
                    it1
                }
                .onErrorReturn{
                    // The flags are checked in order, so isChinese wins if both flags are true.
                    // When neither is true, the English set is used.
                    val localData = when{
                        cacheManager.isChinese -> {
                            shortVideoComplaintJsonCH
                        }
                        cacheManager.isCambodia -> {
                            shortVideoComplaintJsonKH
                        }
                        else -> {
                            shortVideoComplaintJsonEN
                        }
                    }
                    // TypeToken builds the runtime Type List<ReportReasonBean> so the parser
                    // produces typed elements. The cast that follows is unchecked.
                    val token =
                        TypeToken.getParameterized(List::class.java, ReportReasonBean::class.java).type
                    // A null or empty parse result becomes an empty list, so the fallback never
                    // emits null.
                    val temp = JsonUtils.fromJsonType(localData, token) as List<ReportReasonBean>?
                    if (!temp.isNullOrEmpty()) temp else listOf()
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    companion object {
        /***
         * - This is used as a final solution for error on call api
         * - Only used on [shortVideoComplaintReasonList] when onErrorReturn()
         */
        const val shortVideoComplaintJsonCH = "[{\n" +
                "\t\t\"id\": 1,\n" +
                "\t\t\"mainContent\": \"低俗色情\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 2,\n" +
                "\t\t\"mainContent\": \"标题党\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 3,\n" +
                "\t\t\"mainContent\": \"内容不实\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 4,\n" +
                "\t\t\"mainContent\": \"旧闻重复\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 5,\n" +
                "\t\t\"mainContent\": \"垃圾内容\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}]"

        /**
         * Each bundled set has five entries with the same fields and objectType 1. The ids differ
         * by set: 1–5 for the CH set, 33–37 for this one and 6–10 for the KH set. Which ids a user
         * sees in the fallback therefore depends on the language flags.
         */
        const val shortVideoComplaintJsonEN = "[{\n" +
                "\t\t\"id\": 33,\n" +
                "\t\t\"mainContent\": \"Porn\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 34,\n" +
                "\t\t\"mainContent\": \"Clickbait\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 35,\n" +
                "\t\t\"mainContent\": \"Fake news\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 36,\n" +
                "\t\t\"mainContent\": \"Old Content\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 37,\n" +
                "\t\t\"mainContent\": \"Spam\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}]"

        /**
         * This set is picked when cacheManager.isCambodia is true and isChinese is false.
         */
        const val shortVideoComplaintJsonKH = "[{\n" +
                "\t\t\"id\": 6,\n" +
                "\t\t\"mainContent\": \"សិចអាសអាភាស\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 7,\n" +
                "\t\t\"mainContent\": \"ចំណងជើងគណបក្ស\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 8,\n" +
                "\t\t\"mainContent\": \"មាតិកាមិនពិត\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 9,\n" +
                "\t\t\"mainContent\": \"ព័ត៌មានចាស់ម្តងទៀត\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}, {\n" +
                "\t\t\"id\": 10,\n" +
                "\t\t\"mainContent\": \"សារឥតបានការ\",\n" +
                "\t\t\"objectType\": 1,\n" +
                "\t\t\"remark\": \"\"\n" +
                "\t}]"
    }
}
