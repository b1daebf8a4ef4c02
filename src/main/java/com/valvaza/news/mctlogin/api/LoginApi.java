package com.valvaza.news.mctlogin.api;

import com.valvaza.news.mctOnlineService.bean.TokenEntity;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录、注册API
 */
public interface LoginApi {

    /**
     * 根据业务类型获取验证码
     *
     * @param sendNum 手机号码
     * @param bzType  业务类型
     */
    @GET("home/get_verify_code")
    Observable<BaseBean<VerifyCodeBean>> getVerifyCode(@Query("send_num") String sendNum, @Query("bz_type") int bzType);

    /**
     * 用户注册: the number without its area code, the area code apart (RegisterActivity)
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/register")
    Observable<BaseBean<String>> userRegister(
            @Query("user_name") String userName, @Query("pwd") String pwd,
            @Query("verify_code") String verifyCode, @Query("area_code") String areaCode
    );

    /**
     * 忘记密码，修改密码
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/find_pwd")
    Observable<BaseBean<String>> userFindPwd(
            @Query("mobile") String mobile, @Query("verify_code") String verifyCode,
            @Query("pwd") String pwd, @Query("area_code") String areaCode
    );

    /**
     * 第三方登录，body 为用户信息的 JSON
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/third_party_login")
    Observable<BaseBean<LoginResultBean>> threePartyLogin(@Body RequestBody userInfo);

    /**
     * 校验验证码（RSA 加密后的验证码）
     */
    @GET("home/check_verify_code")
    Observable<BaseBean<String>> checkVerifyCode(@Query("verify_code") String cipherText);

    /**
     * 获取在线客服 token，body 为 {"lan", "username"}
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("home/get_online_service_token")
    Observable<BaseBean<TokenEntity>> getOnlineServiceToken(@Body RequestBody body);
}
