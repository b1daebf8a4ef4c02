/*
 * Declares one Retrofit endpoint that requests an authorization code for the given client_id query
 * parameter.
 */
package com.valvaza.news.mctlife.api;

import com.valvaza.news.mctbase.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CgiApi {
  /**
   * 获取授权码
   */
  @GET("cgi-bin/auth/code")
  Observable<BaseBean<String>> getCode(@Query("client_id")  String client_id);
}
