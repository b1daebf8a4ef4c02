/*
 * Wraps the login API calls so that each request subscribes on the io scheduler and delivers its
 * result on the main-thread scheduler, and hands callers a Single to subscribe to. Only the
 * third-party login adds a step of its own. It checks the returned account and, for memberType 5
 * with an empty mobile, writes a per-member flag through cacheManager.sp unless the has_show key
 * for that member is already true. The need_show key written there and the has_show key read by
 * isHasShowFacebookBindDialog are separate keys, each ending in the member id.
 */
package com.valvaza.news.mvvm.common.data.repository

import android.text.TextUtils
import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctlogin.model.LoginResultBean
import com.valvaza.news.mctlogin.model.VerifyCodeBean
import com.valvaza.news.mctmine.model.NoviceInfoBean
import com.valvaza.news.mvvm.common.data.network.api.LoginApiService
import com.valvaza.news.mvvm.common.data.network.param.ParamSmsLogin
import com.valvaza.news.mvvm.common.data.network.param.ParamThreeLogin
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single

class LoginRepository(
    private val loginApiService: LoginApiService  ,
    schedulersProvider: SchedulerProvider,
    private val cacheManager:CacheManager
) : BaseRepository(schedulersProvider) {
    //发送验证码
    fun getVerifyCode(phoneNum:String,type: Int): Single<VerifyCodeBean> {
        return loginApiService.getVerifyCode(phoneNum,type)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun getNoviceInfo(): Single<NoviceInfoBean> {
        return loginApiService.getNoviceInfo()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }
    //手机验证码登录
    fun smsLogin(areaCode: String, verifyCode: String, mobile: String): Single<LoginResultBean> {
        return loginApiService.smsLogin(ParamSmsLogin(areaCode, verifyCode, mobile))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    //验证码是否正确
    fun validateCode(areaCode: String,verifyCode:String,mobile: String): Single<String> {
        return loginApiService.validateCode(areaCode,verifyCode,mobile)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    //忘记密码，修改密码
    fun userFindPwd(areaCode: String,verifyCode:String,pwd: String,mobile:String): Single<String> {
        // Arguments go to the API in the order mobile, verifyCode, pwd, areaCode, which is not the
        // order of this method's own parameters.
        return loginApiService.userFindPwd(mobile,verifyCode,pwd,areaCode)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    //三方登录
    fun threeLogin(token:String?,expires:String?, uid: String?, type:Int,memberType:Int): Single<LoginResultBean> {
        // Empty strings fill the fourth, sixth and seventh positions of ParamThreeLogin; token,
        // expires and uid may be null and are passed on as given.
        return loginApiService.threePartyLogin(ParamThreeLogin(token, expires, uid,"",type,"","",memberType))
            .map {
                //facebook登录且没有手机号时，标记需要弹出绑定手机号的提示框
                if(TextUtils.isEmpty(it.mobile)&&memberType==5){
                    // Example: member_id 42 with an empty mobile and memberType 5 writes
                    // need_show_facebook_bind_phone_dialog42 = true, unless
                    // has_show_facebook_bind_phone_dialog42 is already true. The bean is returned
                    // unchanged in every case.
                    if(isHasShowFacebookBindDialog(it.member_id.toString())==false){
                        cacheManager.sp.putBoolean("need_show_facebook_bind_phone_dialog"+it.member_id,true,false)
                    }
                }
                it
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    //密码登录
    fun pwdLogin(areaCode: String, pwd: String, mobile: String): Single<LoginResultBean> {
        // As in userFindPwd, mobile goes first and areaCode last in the API call.
        return loginApiService.pwdLogin(mobile, pwd, areaCode)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    //是否已弹出过facebook绑定手机号提示框，记录在SP里面的
    fun isHasShowFacebookBindDialog(memberId:String?):Boolean{
        // Returns false when nothing is stored under the key. A null memberId is joined into the
        // key as the text null.
        return cacheManager.sp.getBoolean("has_show_facebook_bind_phone_dialog"+memberId,false,false)
    }
}
