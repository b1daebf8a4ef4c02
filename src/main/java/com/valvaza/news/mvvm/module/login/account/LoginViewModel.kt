/*
 * Drives the login screen's requests through LoginRepository: sending a verification code,
 * password, SMS and third-party login, and loading novice-gift info. Every request except
 * loadNoviceInfo first posts LOADING on its own LiveData, then subscribes a LoginHttpResult
 * callback that posts FINISH with the result or FAILED. For business errors that base class shows
 * its toast before these onError overrides run, and they also hand the server text to postMessage.
 * Passwords pass through encryptPwd before they are sent.
 */
package com.valvaza.news.mvvm.module.login.account

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.ResourceStatus.FAILED
import app.state.ResourceStatus.FAILED_MORE
import app.state.ResourceStatus.FINISH
import app.state.ResourceStatus.LOADING
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.socks.library.KLog
import com.valvaza.news.mctlogin.model.LoginResultBean
import com.valvaza.news.mctlogin.model.VerifyCodeBean
import com.valvaza.news.mctmine.model.NoviceInfoBean
import com.valvaza.news.mctutils.AesUtils
import com.valvaza.news.mvvm.common.data.repository.LoginRepository
import com.valvaza.news.mvvm.module.login.network.LoginHttpResult

class LoginViewModel(private val repository: LoginRepository): BaseViewModel() {

    /** Hands an error text to the screen, which shows it through its messageData observer. */
    private fun showErrorMessage(message: String?) = postMessage(message)

    /**
     * AES key handed to AesUtils.encryptAes by encryptPwd.
     */
    private var key = "YOUR_16_CHAR_KEY"
    /**
     * Raised only by code 10704 in pwdLogin; nothing in this class resets it.
     */
    var errorCount = 0 //登录错误次数

    /** Request code of the verification page opened after five failed password logins. */
    val maxSize = 1823
    val requestCode = 4096

    /**
     * Set only when a third-party login succeeds, to the seconds passed to threeLogin; exposed
     * read-only as countdown.
     */
    private val countdownSeconds: MutableLiveData<Int> = MutableLiveData()
    val countdown: LiveData<Int> = countdownSeconds

    val threeLoginResult: MutableLiveData<StateData<LoginResultBean, ResourceStatus>> = MutableLiveData()//第三方登录
    val noviceInfo: MutableLiveData<NoviceInfoBean> = MutableLiveData()//新人礼活动信息
    val verifyCodeResult: MutableLiveData<StateData<VerifyCodeBean, ResourceStatus>> = MutableLiveData()//获取验证码
    val smsLoginResult: MutableLiveData<StateData<LoginResultBean, ResourceStatus>> = MutableLiveData()//验证码登录
    val pwdLoginResult: MutableLiveData<StateData<LoginResultBean, ResourceStatus>> = MutableLiveData()//密码登录

    override fun restoreState(bundle: Bundle?) {

    }

    /**
     * If encryption throws, the error is logged and an empty string is returned, which pwdLogin
     * sends unchanged.
     */
    fun encryptPwd(pwd: String): String{
        val password = try {
            AesUtils.encryptAes(pwd, key)
        } catch (e: Exception) {
            KLog.e(e)
            ""
        }
        return password
    }

    /**
     * Posts the info on success only; errors are dropped after the base callback's handling.
     */
    fun loadNoviceInfo(){
        repository.getNoviceInfo().subscribe(object : LoginHttpResult<NoviceInfoBean>(this){
            override fun onSuccess(value: NoviceInfoBean) {
                super.onSuccess(value)
                noviceInfo.value = value
            }
            override fun onError(apiException: ApiException) {

            }
        })
    }

    /**
     * The area code and number are joined by one space, e.g. "86" and "12345" give "86 12345".
     */
    fun sendVerifyCode(areaCode: String, phoneNum: String, type: Int){
        verifyCodeResult.value = StateData.ofExtra(LOADING)
        val mobile = "$areaCode $phoneNum"
        repository.getVerifyCode(mobile, type).subscribe(object :LoginHttpResult<VerifyCodeBean>(this){
            override fun onSuccess(value: VerifyCodeBean) {
                super.onSuccess(value)
                verifyCodeResult.value = StateData.ofExtra(FINISH)

            }
            override fun onError(apiException: ApiException) {
                // Within business errors 10706 posts FAILED_MORE with no message; other codes show
                // the server text first. Non-business errors get the network toast and FAILED.
                if(apiException.isBusinessServiceKind()){
                    if(apiException.code == 10706){
                        verifyCodeResult.value = StateData.ofExtra(FAILED_MORE)
                    }else {
                        showErrorMessage(apiException.localizedMessage)
                        // 40011 shows the server text yet posts FINISH, so the screen proceeds as
                        // on success.
                        if (40011 == apiException.code) {//模拟获取成功
                            verifyCodeResult.value = StateData.ofExtra(FINISH)
                        } else {
                            verifyCodeResult.value = StateData.ofExtra(FAILED)
                        }
                    }
                }else{
                    onNoConnectivityError()
                    verifyCodeResult.value = StateData.ofExtra(FAILED)
                }
            }
        })
    }

    fun pwdLogin(areaCode: String, pwd: String, mobile: String){
        pwdLoginResult.value = StateData.ofExtra(LOADING)
        repository.pwdLogin(areaCode, encryptPwd(pwd), mobile).subscribe(object : LoginHttpResult<LoginResultBean>(this){
            override fun onSuccess(value: LoginResultBean) {
                super.onSuccess(value)
                pwdLoginResult.value = StateData.create(value, FINISH)
            }
            override fun onError(apiException: ApiException) {
                // 10706 is tested before the business-kind check and goes to verifyCodeResult as
                // FAILED_MORE; pwdLoginResult is not updated in that case.
                if(apiException.code == 10706){
                    verifyCodeResult.value = StateData.ofExtra(FAILED_MORE)
                }else if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                    if(apiException.code == 10704){
                        errorCount++
                    }
                    pwdLoginResult.value = StateData.ofExtra(FAILED)
                }else{
                    onNoConnectivityError()
                    pwdLoginResult.value = StateData.ofExtra(FAILED)
                }
            }
        })
    }

    fun smsLogin(areaCode: String, verifyCode: String, mobile: String){
        smsLoginResult.value = StateData.ofExtra(LOADING)
        repository.smsLogin(areaCode, verifyCode, mobile).subscribe(object : LoginHttpResult<LoginResultBean>(this){
            override fun onSuccess(value: LoginResultBean) {
                super.onSuccess(value)
                smsLoginResult.value = StateData.create(value, FINISH)

            }
            override fun onError(apiException: ApiException) {
                val code = apiException.code
                // No special codes here: business errors show the server text and others the
                // network toast, and both post FAILED.
                if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                }else{
                    onNoConnectivityError()
                }
                smsLoginResult.value = StateData.ofExtra(FAILED)
            }
        })
    }

    /**
     * The nullable openId, accessToken and nickname are passed through as they are.
     */
    fun threeLogin(openId: String?, accessToken: String?, nickname: String?, loginType: Int, seconds: Int){
        threeLoginResult.value = StateData.ofExtra(LOADING)
        repository.threeLogin(openId, accessToken, nickname, loginType, seconds).subscribe(object : LoginHttpResult<LoginResultBean>(this){
            override fun onSuccess(value: LoginResultBean) {
                super.onSuccess(value)
                // Set before the result is posted, so countdown observers already hold the seconds
                // when threeLoginResult fires.
                countdownSeconds.value = seconds
                threeLoginResult.value = StateData.create(value, FINISH)
            }
            override fun onError(apiException: ApiException) {
                // As in pwdLogin, FAILED_MORE goes to verifyCodeResult and threeLoginResult is not
                // updated.
                if(apiException.code == 10706){
                    verifyCodeResult.value = StateData.ofExtra(FAILED_MORE)
                }else if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                    threeLoginResult.value = StateData.ofExtra(FAILED)
                }else{
                    onNoConnectivityError()
                    threeLoginResult.value = StateData.ofExtra(FAILED)
                }
            }
        })
    }
}
