/*
 * Retrofit endpoints for the translation service, each returning an Observable of
 * BaseBean<String>. Both calls take a full @Url per request, so callers choose the endpoint.
 * Speech goes up as a multipart POST with the language as a query parameter, and text goes as GET
 * query parameters.
 */
package com.valvaza.news.mctTranslate.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TranslateApi {

    @POST
    Observable<BaseBean<String>> translateSound(@Url String url, @Query("language") String language,
                                                @Body MultipartBody body);

    @GET
    Observable<BaseBean<String>> translateText(@Url String url,
                                               @Query("text") String text,
                                               @Query("sourceLanguage") String sourceLanguage,
                                               @Query("targetLanguage") String targetLanguage);
}
