/*
 * Backs the reset-password flow through LoginRepository: send a verification code, validate it,
 * and submit a new password. Each call posts LOADING on its LiveData, then subscribes a
 * LoginHttpResult callback that posts FINISH or FAILED. For business errors that base class toasts
 * before onError runs, and onError also hands the server text to postMessage. Code 10706 from any
 * of the three calls is posted as FAILED_MORE on validateResult only.
 */
package com.valvaza.news.mvvm.module.login.account

import android.os.Bundle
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
import com.valvaza.news.mctlogin.model.VerifyCodeBean
import com.valvaza.news.mctutils.AesUtils
import com.valvaza.news.mvvm.common.data.repository.LoginRepository
import com.valvaza.news.mvvm.module.login.network.LoginHttpResult

class ResetPasswordViewModel(private val repository: LoginRepository): BaseViewModel() {

    /** Hands an error text to the screen, which shows it through its messageData observer. */
    private fun showErrorMessage(message: String?) = postMessage(message)

    /**
     * AES key handed to AesUtils.encryptAes by encryptPwd.
     */
    private var key = "YOUR_16_CHAR_KEY"

    val verifyCodeResult: MutableLiveData<StateData<VerifyCodeBean, ResourceStatus>> = MutableLiveData()
    val resetPwdResult: MutableLiveData<StateData<String, ResourceStatus>> = MutableLiveData()
    /**
     * Carries validateCode's own states and FAILED_MORE for code 10706 from every request in this
     * class.
     */
    val validateResult: MutableLiveData<StateData<String, ResourceStatus>> = MutableLiveData()

    override fun restoreState(bundle: Bundle?) {

    }

    /**
     * If encryption throws, the error is logged and an empty string is returned, which
     * resetPassword sends unchanged.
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

    fun sendVerifyCode(areaCode: String, phoneNum: String, type: Int){
        verifyCodeResult.value = StateData.ofExtra(LOADING)
        // The area code and number are joined by one space, e.g. "86" and "12345" give "86 12345".
        val mobile = "$areaCode $phoneNum"
        repository.getVerifyCode(mobile, type).subscribe(object :LoginHttpResult<VerifyCodeBean>(this){
            override fun onError(apiException: ApiException) {
                // 10706 is checked before the business-kind test and goes to validateResult, so
                // verifyCodeResult is not updated in that case.
                if(apiException.code == 10706){
                    validateResult.value = StateData.ofExtra(FAILED_MORE)
                }else if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                    // 40011 shows the server text yet posts FINISH, so the flow continues as if
                    // the code were sent.
                    if (apiException.code == 40011){//模拟获取成功
                        verifyCodeResult.value = StateData.ofExtra(FINISH)
                    }else {
                        verifyCodeResult.value = StateData.ofExtra(FAILED)
                    }
                }else{
                    onNoConnectivityError()
                    verifyCodeResult.value = StateData.ofExtra(FAILED)
                }
            }
            override fun onSuccess(value: VerifyCodeBean) {
                super.onSuccess(value)
                verifyCodeResult.value = StateData.ofExtra(FINISH)

            }
        })

    }

    /**
     * The verification code is sent as given and the password encrypted; on success only FINISH is
     * posted and the returned string is not kept.
     */
    fun resetPassword(areaCode: String, verifyCode: String, pwd: String, phoneNum: String){
        resetPwdResult.value = StateData.ofExtra(LOADING)
        repository.userFindPwd(areaCode, verifyCode, encryptPwd(pwd), phoneNum).subscribe(object: LoginHttpResult<String>(this){
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                resetPwdResult.value = StateData.ofExtra(FINISH)
            }
            override fun onError(apiException: ApiException) {
                if(apiException.code == 10706){
                    validateResult.value = StateData.ofExtra(FAILED_MORE)
                }else if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                    resetPwdResult.value = StateData.ofExtra(FAILED)
                }else{
                    onNoConnectivityError()
                    resetPwdResult.value = StateData.ofExtra(FAILED)
                }
            }
        })
    }

    /**
     * On success posts FINISH on validateResult; the returned string is discarded.
     */
    fun validateCode(areaCode: String, verifyCode: String, phoneNum: String){
        validateResult.value = StateData.ofExtra(LOADING)
        repository.validateCode(areaCode, verifyCode, phoneNum).subscribe(object: LoginHttpResult<String>(this){
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                validateResult.value = StateData.ofExtra(FINISH)
            }
            override fun onError(apiException: ApiException) {
                if(apiException.code == 10706){
                    validateResult.value = StateData.ofExtra(FAILED_MORE)
                }else if(apiException.isBusinessServiceKind()){
                    showErrorMessage(apiException.localizedMessage)
                    validateResult.value = StateData.ofExtra(FAILED)
                }else{
                    onNoConnectivityError()
                    validateResult.value = StateData.ofExtra(FAILED)
                }
            }
        })
    }
}
