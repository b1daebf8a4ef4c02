/*
 * Retrofit declarations for the login flows, each a one-shot RxJava Single. They cover requesting
 * and checking an SMS code, SMS, password and third-party login, password reset and the novice
 * red-packet info. SMS and third-party login send JSON bodies; the other calls pass every value as
 * a query parameter.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctlogin.model.LoginResultBean
import com.valvaza.news.mctlogin.model.VerifyCodeBean
import com.valvaza.news.mctmine.model.NoviceInfoBean
import com.valvaza.news.mvvm.common.data.network.param.ParamSmsLogin
import com.valvaza.news.mvvm.common.data.network.param.ParamThreeLogin
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登录接口: SMS code, password and third-party login, code check and password reset.
 */
interface LoginApiService {

    @GET("key_api_url/home/get_verify_code")
    fun getVerifyCode(@Query("send_num") sendNum: String, @Query("bz_type") bzType: Int): Single<VerifyCodeBean>

    @GET("key_api_url/mission/red_packet/novice_info")
    fun getNoviceInfo(): Single<NoviceInfoBean>

    @POST("key_api_url/home/sms_login")
    fun smsLogin(@Body param: ParamSmsLogin): Single<LoginResultBean>

    @GET("key_api_url/home/check_verify_code")
    fun validateCode(@Query("area_code") areaCode: String, @Query("verify_code") verifyCode: String,
                     @Query("mobile") mobile: String): Single<String>

    /**
     * Although this is a POST, all four values travel in the query string and the request has no
     * body.
     */
    @POST("key_api_url/home/find_pwd")
    fun userFindPwd(@Query("mobile") mobile: String, @Query("verify_code") verifyCode: String,
                    @Query("pwd") pwd: String, @Query("area_code") areaCode: String): Single<String>

    @POST("key_api_url/home/third_party_login")
    fun threePartyLogin(@Body param: ParamThreeLogin): Single<LoginResultBean>

    /**
     * The mobile argument is sent under the query key user_name.
     */
    @POST("key_api_url/home/login")
    fun pwdLogin(@Query("user_name") mobile: String, @Query("pwd") pwd: String,
                 @Query("area_code") areaCode: String): Single<LoginResultBean>
}
