/*
 * Declares the Retrofit call that fetches the currently enabled layout configuration, delivered as
 * an RxJava Observable of a BaseBean-wrapped DownloadImageConfig.
 */
package com.valvaza.news.mctdownload.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctdownload.entity.DownloadImageConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface DownloadImageConfigService {

    /**
     * 获取当前启用图片配置
     *
     * @return Observable<BaseBean<DownloadImageConfig>>
     */
    @GET("life/current_layout")
    Observable<BaseBean<DownloadImageConfig>> getCurrentLayoutConfig();
}
