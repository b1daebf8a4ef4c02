/*
 * Retrofit endpoint that posts one file body and receives the upload results.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctrelease.entity.UploadResultEntity
import com.valvaza.news.mvvm.common.data.network.ProgressRequestBody

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface UploadFile2AliyunApiService {
    /**
     * keyId and keySecret travel in the query string and bzType is passed alongside them. The
     * ProgressRequestBody supplies the file bytes, and the reply is decoded as a list of
     * UploadResultEntity.
     */
    @POST("key_upload_url/upload/uploadFileNew")
    fun uploadFile(
        @Query("keyId") keyId: String,
        @Query("keySecret") secret: String,
        @Query("bzType") bzType: String,
        @Body requestBody: ProgressRequestBody
    ) : Single<List<UploadResultEntity>>
}
