/*
 * Uploads one or several local files through the upload API service, tagging each request with one
 * of the business-type strings below. Both methods build a multipart body from the files and wrap
 * it in a progress-reporting body whose callback does nothing. They run the call on the io
 * scheduler and deliver the result on the main thread.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctrelease.entity.UploadResultEntity
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mvvm.common.data.network.ProgressRequestBody
import com.valvaza.news.mvvm.common.data.network.api.UploadFile2AliyunApiService
import io.reactivex.Single
import java.io.File

class AliyunFileRepository(private val uploadFile2AliyunApiService: UploadFile2AliyunApiService,
                            schedulersProvider: SchedulerProvider):BaseRepository(schedulersProvider) {
    companion object {
        /**
         * 发布生活文件公用bzType
         */
        const val BZ_TYPE_LIFE_PUBLISH: String = "life_app_publish"

        /**
         * 发布动态文件公用bzType
         */
        const val BZ_TYPE_DYNAMIC_PUBLISH: String = "dynamic_app_publish"


        /**
         * 短视频bzType
         */
        const val BZTYPE_VIDEO: String = "video_app_publish"

        /**
         * vlog的bzType
         */
        const val BZTYPE_VLOG: String = "vlog_app_publish"

    }

    fun upload(path: String, bzType:String):Single<UploadResultEntity>{
        val body=FileUtils2.buildFileUploadBody(File(path))
        val requestBody=ProgressRequestBody(body) { progress: Int, current: Long, total: Long -> run {
            // 上传进度暂不处理
        } }
        // The service answers with a list even for one file, so only its first entry is kept; an
        // empty reply makes first() throw, and the Single then ends with an error.
        return uploadFile2AliyunApiService.uploadFile("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET",bzType,requestBody)
            .map { list -> list.first() }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Sends all paths in one request and passes the service's whole result list through unchanged.
     */
    fun upload(paths: List<String>, bzType:String):Single<List<UploadResultEntity>>{
        val body=FileUtils2.buildFilesUploadBody(paths)
        val requestBody=ProgressRequestBody(body) { progress: Int, current: Long, total: Long -> run {
            // 上传进度暂不处理
        } }
        return uploadFile2AliyunApiService.uploadFile("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET",bzType,requestBody)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

}
