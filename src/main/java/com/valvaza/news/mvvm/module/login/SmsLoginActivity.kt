/*
 * Runs a login screen with three panels that replace one another: phone number entry, SMS code
 * entry and password login. It also offers third-party sign-in through Facebook, WeChat, Line,
 * Twitter, QQ and Google. Text watchers check input and enable buttons, clicks call LoginViewModel
 * methods, and the observers registered in initData react to each result's LOADING, FAILED and
 * FINISH states through one shared progress dialog. A successful result that carries data ends in
 * handleLoginResult, which stores the session, posts a sticky LoginEvent and finishes. Results
 * from other screens come back through onActivityResult and are routed by request code, while the
 * Line result arrives as an EventBus event; extras set by the companion launchers decide the event
 * tag, the comment data and the result returned on finish.
 */
package com.valvaza.news.mvvm.module.login

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.event.LiveEventBus
import app.state.ResourceStatus
import app.state.StateData

import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.socks.library.KLog
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.valvaza.news.event.LineLoginEvent
import com.valvaza.news.event.LoginEvent
import com.valvaza.news.event.RetrievePasswordEvent
import com.valvaza.news.mctTask.activity.TaskCenterActivity
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.entity.SystemConfig
import com.valvaza.news.mctlife.activity.LifeItemActivity
import com.valvaza.news.mctlogin.activity.LettersActivity
import com.valvaza.news.mctlogin.model.ContactModel
import com.valvaza.news.mctlogin.model.LoginResultBean
import com.valvaza.news.mctlogin.model.VerifyCodeBean
import com.valvaza.news.mctlogin.widget.CountDownButtonHelper
import com.valvaza.news.mctmine.model.NoviceInfoBean
import com.valvaza.news.mctnews.detail.activity.MainActivity
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctnews.utils.PushNotificationReporter
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.FirebaseHelper
import com.valvaza.news.mctutils.PhoneUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour
import com.valvaza.news.mvvm.common.eventtrack.appflyer.AppFlyerEvent
import com.valvaza.news.mvvm.common.manager.ActivityTaskManager
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.login.account.LoginViewModel
import com.valvaza.news.share.ShareAndLoginManager
import com.valvaza.news.share.TwitterLoginHelper
import com.valvaza.news.share.login.FacebookLoginUtil
import com.valvaza.news.share.login.QQLoginUtil
import com.valvaza.newslite.R

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_sms_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
短信验证码登录
 */
class SmsLoginActivity : AbstractValvazaActivity<LoginViewModel>(), View.OnClickListener {

    /**
     * Drives the resend button tv_reload_code; verifyCodeResult FINISH starts it, and onDestroy
     * cancels it.
     */
    lateinit var smsLoginCountDownButtonHelper: CountDownButtonHelper

    /**
     * Gets every activity result forwarded first in onActivityResult; it must exist before the
     * Facebook button can start a login, which initView ensures.
     */
    lateinit var callbackManager: CallbackManager
    /**
     * Gets any activity result whose request code matches none of the other branches in
     * onActivityResult.
     */
    lateinit var mTwitterHelper: TwitterLoginHelper

    /**
     * Read from the "key_from_tag" extra; when it is non-null and non-empty, handleLoginResult
     * puts it in the posted LoginEvent.
     */
    private var fromTag: String? = null
    /**
     * Holds the latest value the noviceInfo observer receives.
     */
    private var noviceInfo: NoviceInfoBean? = null

    /**
     * Built only when the Play services check in initView passes; otherwise it stays null and the
     * Google button gets no listener.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * All three dialogs are created once in initView and only shown later, so watchers and
     * observers can call show without building anything.
     */
    var areaCodeDialog: AlertDialog? = null
    var accountDenyDialog: AlertDialog? = null
    var verifyCodeDialog: AlertDialog? = null

    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog once
     * dismissed.
     */
    private var progressDialog: ProgressDialog? = null

    override val viewModel: LoginViewModel by viewModel()

    override val layoutRes: Int = R.layout.activity_sms_login

    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar))

        callbackManager = CallbackManager.Factory.create()
        mTwitterHelper = TwitterLoginHelper(this)
        // The helper gets one text for the first request and one for resending.
        smsLoginCountDownButtonHelper = CountDownButtonHelper(tv_reload_code)
        smsLoginCountDownButtonHelper.setTexts(R.string.get_verify_code, R.string.re_get_verify_code)

        fromTag = intent.getStringExtra("key_from_tag")
        intent.getBooleanExtra("for_novice_task", false)

        // From the password or code panel, back returns to the phone panel; the activity finishes
        // only when the phone panel is already the one showing.
        ibtn_back.setOnClickListener {
            if (group_pwd.visibility == View.VISIBLE || group_verify_code.visibility == View.VISIBLE) {
                showView(group_phone_num)
            } else {
                finish()
            }
        }

        // One spanned agreement text is built and shared by the descriptions on both panels.
        val string = buildAgreementText(this)
        no_password_login_desc.text = string
        password_login_desc.text = string
        // These only build the dialogs; nothing is shown yet.
        showAreaCodeDialog()
        showVerifyCodeDialog()
        showAccountDenyDialog()

        ll_password_area_code.setOnClickListener(this)
        ll_phone_area_code.setOnClickListener(this)
        // The values saved after an earlier successful login; with no area code saved, both
        // area-code labels fall back to "855".
        val areaCode = PreferenceUtils.getNoClearString(this, "user_area_code")
        val userName = PreferenceUtils.getNoClearString(this, "user_user_name")
        if (TextUtils.isEmpty(areaCode)) {
            tv_area_code.text = "855"
            tv_password_area_code.text = "855"
        } else {
            tv_area_code.text = areaCode
            tv_password_area_code.text = areaCode
        }
        // A saved user name fills both phone fields and shows their clear buttons.
        if (!TextUtils.isEmpty(userName)) {
            et_phone_num.setText(userName)
            ibtn_delete_phone.visibility = View.VISIBLE
            et_password_phone_num.setText(userName)
            ibtn_password_delete_phone.visibility = View.VISIBLE
        }
        et_phone_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clear button visibility and login enablement are recomputed on every keystroke.
                ibtn_delete_phone.visibility =
                    if (et_phone_num.text.isNotEmpty()) View.VISIBLE else View.GONE
                // Needs at least 8 characters: with 7 digits the button stays disabled, and typing
                // the 8th enables it.
                ibtn_login.isEnabled = et_phone_num.text.length >= 8


                // When the area code is not "86" and the text starts with "1" and is 11 or more
                // characters long, for example "12345678901" under "855", the area-code dialog is
                // offered; the isShowing check keeps later keystrokes from calling show on it
                // again.
                if (s != null && s.isNotEmpty() && tv_area_code.text.toString() != "86") {
                    if (s.startsWith("1") && s.length >= 11) {
                        areaCodeDialog?.run {
                            if (isShowing) null else this
                        }?.show()
                    }
                }
            }
        })
        ibtn_delete_phone.setOnClickListener { et_phone_num.setText("") }
        tv_password_login.setOnClickListener { showView(group_pwd) }

        // After checkPhoneInput passes, the code panel's label shows "+areaCode phone" and a code
        // is requested; the switch to the code panel waits for verifyCodeResult to report FINISH.
        ibtn_login.setOnClickListener {
            if (checkPhoneInput()) {
                val phone = et_phone_num.text.toString()
                val areaCode = tv_area_code.text.toString()
                tv_send_code_num.text = "+$areaCode $phone"
                viewModel.sendVerifyCode(areaCode, phone, 6)
            }
        }

        // The screen always opens on the phone panel.
        showView(group_phone_num)

        // Resend reads the current phone panel fields, so a number edited after going back is the
        // one that gets the new code.
        tv_reload_code.setOnClickListener {
            val phone = et_phone_num.text.toString()
            val areaCode = tv_area_code.text.toString()
            viewModel.sendVerifyCode(areaCode, phone, 6)
        }
        // Tapping the shown number goes back to the phone panel to edit it.
        tv_send_code_num.setOnClickListener { showView(group_phone_num) }
        tv_check_verify_code.setOnClickListener {
            verifyCodeDialog?.show()
        }
        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Check is enabled from 4 characters, and exactly 4 submits on its own: typing
                // "1234" logs in without a tap, while a 5th character does not submit again.
                ibtn_check.isEnabled = et_verify_code.text.length >= 4
                if (et_verify_code.text.length == 4) {
                    ibtn_check.performClick()
                }
            }
        })
        // The area code and phone come from the phone panel fields, not from the "+areaCode phone"
        // label.
        ibtn_check.setOnClickListener {
            val areaCode = tv_area_code.text.toString()
            val phone = et_phone_num.text.toString()
            val code = et_verify_code.text.toString()
            viewModel.smsLogin(areaCode, code, phone)
        }

        et_password_phone_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Password login needs a non-empty phone and a password of at least 6 characters;
                // this watcher and the password watcher compute the same condition, so editing
                // either field updates the button.
                ibtn_password_login.isEnabled =
                    et_password_phone_num.text.isNotEmpty() && et_phone_password.text.length >= 6
                ibtn_password_delete_phone.visibility =
                    if (et_password_phone_num.text.isNotEmpty()) View.VISIBLE else View.GONE

                // Same area-code prompt as the phone panel, but checked against the password
                // panel's area-code label.
                if (s != null && s.isNotEmpty() && tv_password_area_code.text.toString() != "86") {
                    if (s.startsWith("1") && s.length >= 11) {
                        areaCodeDialog?.run {
                            if (isShowing) null else this
                        }?.show()
                    }
                }
            }
        })
        et_phone_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ibtn_password_login.isEnabled =
                    et_password_phone_num.text.isNotEmpty() && et_phone_password.text.length >= 6
                ibtn_password_delete_password.visibility =
                    if (et_phone_password.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        ibtn_password_delete_phone.setOnClickListener { et_password_phone_num.setText("") }
        ibtn_password_delete_password.setOnClickListener { et_phone_password.setText("") }

        // The password starts masked; iv_password_show flips its selected state to switch masking.
        et_phone_password.transformationMethod = PasswordTransformationMethod.getInstance()
        iv_password_show.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                et_phone_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_phone_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Redraws the field after its transformation method changes.
            et_phone_password.postInvalidate()

            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            et_phone_password.setSelection(et_phone_password.text.toString().length)
        }
        // The checks run in order and only the first failing one shows a toast: a valid phone with
        // a 5-character password gets input_6_number_password, a 21-character one gets the same
        // toast, and 6 to 20 characters reach pwdLogin. isValidPhone is told whether the area code
        // is "86", and "855" numbers also go through isCambodianPhoneInvalid.
        ibtn_password_login.setOnClickListener {
            val userName = et_password_phone_num.text.toString()
            val pwd = et_phone_password.text.toString()
            val areaCode = tv_password_area_code.text.toString()
            when {
                userName.isEmpty() -> {
                    AppUtils.showToastText(AppUtils.getString2(R.string.input_user_name))
                }
                (!PhoneUtils.isValidPhone(userName, areaCode == "86")) -> {
                    AppUtils.showToastText(AppUtils.getString2(R.string.input_phone_number_format))
                }
                areaCode == "855" && PhoneUtils.isCambodianPhoneInvalid(userName) -> {
                    AppUtils.showToast(R.string.login_phone_area_error)
                }
                TextUtils.isEmpty(pwd) ->
                    AppUtils.showToastText(AppUtils.getString2(R.string.input_pwd))
                pwd.length <= 5 ->
                    AppUtils.showToastText(AppUtils.getString2(R.string.input_6_number_password))
                pwd.length > 20 ->
                    AppUtils.showToastText(AppUtils.getString2(R.string.input_6_number_password))
                else -> {
                    viewModel.pwdLogin(areaCode, pwd, userName)
                }
            }
        }
        tv_forget_password.setOnClickListener(ForgetPasswordClickListener)

        // Logging out of LoginManager first clears any current Facebook token, so the new login
        // does not reuse it.
        ibtn_facebook.setOnClickListener {
            clickActionBehaviour.initData("clickLogin", ActionValueEntity(21), "").postBehaviour(this)
            LoginManager.getInstance().logOut()
            // This behaviour is posted when the button is tapped, whatever the login's outcome.
            BehaviourManager.getInstance().mineBehaviour.initData(1, "我的", "facebook")
            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this)
            FacebookLoginUtil.loginWithFacebook(this, callbackManager, object : FacebookLoginUtil.FacebookLoginCallback {

                override fun onError2(error: FacebookException) {
                    AppUtils.showToast(R.string.thire_party_login_fail)
                }

                // On success, login_org becomes 1 and the loginType given by the Facebook callback
                // is passed through unchanged.
                override fun onUserInfo(id: String?, name: String?, headImgUrl: String?, gender: Int, loginType: Int) {
                    BehaviourManager.getInstance().loginBehaviour.login_org = 1
                    viewModel.threeLogin(id, name, headImgUrl, gender, loginType)
                }
            })
        }

        ibtn_wechat.setOnClickListener {
            BehaviourManager.getInstance().mineBehaviour.initData(1, "我的", "wechat")
            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this)
            ShareAndLoginManager.getInstance().login(this, ShareAndLoginManager.LoginType.kLoginTypeWeChat,
                object : ShareAndLoginManager.LoginListener {
                    override fun onLoginProgress(type: ShareAndLoginManager.LoginType, progress: Int, status: Int) {}

                    // WeChat uses login_org 6 and login type 6, with the unionId as the account
                    // id; progress and cancel are ignored.
                    override fun onLoginSuccess(type: ShareAndLoginManager.LoginType, name: String, headUrl: String, gender: Int, unionId: String) {
                        BehaviourManager.getInstance().loginBehaviour.login_org = 6
                        viewModel.threeLogin(unionId, name, headUrl, gender, 6)
                    }

                    override fun onLoginCancel(type: ShareAndLoginManager.LoginType) {}

                    override fun onLoginError(type: ShareAndLoginManager.LoginType, errCode: Int, errMsg: String) {
                        AppUtils.showToast(R.string.thire_party_login_fail)
                    }
                })
        }
        ibtn_line.setOnClickListener {
            // The Line result does not come back to this listener; it arrives as a LineLoginEvent
            // handled by onLineLoginEvent.
            PhoneUtils.loginWithLine(this)
            BehaviourManager.getInstance().mineBehaviour.initData(1, "我的", "line")
            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this)
        }
        ibtn_twitter.setOnClickListener {
            BehaviourManager.getInstance().mineBehaviour.initData(1, "我的", "twitter")
            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this)
            mTwitterHelper.login(object : TwitterLoginHelper.TwitterLoginListener {
                // Twitter uses login_org 3, login type 8 and gender 0, and a null token is passed
                // on as an empty string.
                override fun onLoginSuccess(id: String, name: String, token: String?, email: String?) {
                    BehaviourManager.getInstance().loginBehaviour.login_org = 3
                    viewModel.threeLogin(id, name, token ?: "", 0, 8)
                }

                override fun onError(exception: Exception) {
                    AppUtils.showToast(R.string.thire_party_login_fail)

                }
            })
        }
        ibtn_qq.setOnClickListener {
            BehaviourManager.getInstance().mineBehaviour.initData(1, "我的", "qq")
            BehaviourManager.getInstance().mineBehaviour.postBehaviour(this)
            QQLoginUtil.loginForQQ(this, object : QQLoginUtil.QQLoginCallback {

                override fun onError3(e: UiError) {
                    AppUtils.showToast(R.string.thire_party_login_fail)
                }

                override fun onUserInfo(id: String, name: String, headImgUrl: String, gender: String) {
                    // QQ uses login_org 5 and login type 7.
                    BehaviourManager.getInstance().loginBehaviour.login_org = 5
                    // The gender text maps to 1 or 2, and anything else, including an empty
                    // string, maps to 0.
                    val g = when (gender) {
                        "男" -> 1 //男
                        "女" -> 2 //女
                        else -> 0 //未知
                    }
                    viewModel.threeLogin(id, name, headImgUrl, g, 7)
                }
            }
            )
        }
        // The Google button is wired and made visible only when this check passes; otherwise it
        // keeps the visibility set in the layout.
        if (FirebaseHelper.isGooglePlayServicesAvailable2(this)) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()


            // Build a GoogleSignInClient with the options specified by gso.
            googleSignInClient = GoogleSignIn.getClient(this, gso)
            // Signing out first clears the cached Google account, and loading_progress_view stays
            // visible until onActivityResult handles request code 1822.
            ibtn_google.setOnClickListener {
                clickActionBehaviour.initData("clickLogin", ActionValueEntity(11), "").postBehaviour(this)
                googleSignInClient?.signOut()
                loading_progress_view.visibility = View.VISIBLE
                val signInIntent = googleSignInClient?.getSignInIntent()
                startActivityForResult(signInIntent, 1822)
            }
            ibtn_google.visibility = View.VISIBLE
        }

        // The login behaviour is reset once all listeners are wired; the third-party callbacks
        // later set login_org on it.
        BehaviourManager.getInstance().resetLoginBehaviour()
    }

    /**
     * The initializer runs when the activity is constructed, so it is ready before initView's
     * click listeners use it, even though it is declared below them.
     */
    private val clickActionBehaviour = ClickActionBehaviour()

    /**
     * The hardware back key goes through the same panel logic as ibtn_back and is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ibtn_back.performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each phrase string is compiled as a case-insensitive pattern and searched for in the full
     * description, and only its first match gets a span; a phrase that is not found leaves the
     * text plain. For example, with the description "Agree to Terms and Privacy" and the phrase
     * "terms", the match runs from 9 to 14, so the span covers "Terms".
     */
    private fun buildAgreementText(context: Context): SpannableString {
        val desc = AppUtils.getString2(R.string.login_agree_desc)
        val descService = AppUtils.getString2(R.string.login_agree_desc_service_agree)
        val descPrivacy = AppUtils.getString2(R.string.login_agree_desc_private_agree)
        val ss = SpannableString(desc)
        val serviceResult = Pattern.compile(descService, Pattern.CASE_INSENSITIVE).matcher(desc)
        val privacyResult = Pattern.compile(descPrivacy, Pattern.CASE_INSENSITIVE).matcher(desc)
        serviceResult.run {
            if (find()) {
                val servicePosition: IntArray = intArrayOf(start(), end())
                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span,
                // while text inserted at its end does not.
                ss.setSpan(ServiceAgreementSpan(context, ContextCompat.getColor(context, R.color.privacy_high_light),
                    ContextCompat.getColor(context, R.color.privacy_high_light),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent)),
                    servicePosition[0],
                    servicePosition[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        privacyResult.run {
            if (find()) {
                val privacyPosition: IntArray = intArrayOf(start(), end())
                ss.setSpan(PrivacyAgreementSpan(context, ContextCompat.getColor(context, R.color.privacy_high_light),
                    ContextCompat.getColor(context, R.color.privacy_high_light),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent)),
                    privacyPosition[0],
                    privacyPosition[1],
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }

    /**
     * Requests novice info, then observes every LoginViewModel result with this activity as
     * lifecycle owner, so updates stop once it is destroyed.
     */
    override fun initData() {
        viewModel.loadNoviceInfo()
        viewModel.pwdLoginResult.observe(this, object : Observer<StateData<LoginResultBean?, ResourceStatus?>?> {

            override fun onChanged(stateData: StateData<LoginResultBean?, ResourceStatus?>?) {
                // Events with no status are ignored; statuses other than those listed fall into
                // the empty else branch.
                stateData?.extra?.let {
                    when (it) {
                        ResourceStatus.FAILED -> hideProgressDialog()
                        ResourceStatus.LOADING -> showProgressDialog()
                        ResourceStatus.FINISH -> {
                            hideProgressDialog()
                            // With the security task on and errorCount at 5 or more, the
                            // verification page opens under request code maxSize instead of
                            // completing, and an OK result in onActivityResult replays the stored
                            // state; with errorCount at 4, the login completes at once.
                            if (SystemConfig.TASK_SECURITY_OPEN && viewModel.errorCount >= 5) {
                                LifeItemActivity.startForResult(this@SmsLoginActivity, UrlManager.getInstance().verificationUrl, false, viewModel.maxSize)
                            } else {
                                handleLoginState(stateData)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        // SMS login saves the phone panel values under the same keys the password path uses, so
        // either panel is prefilled next time.
        viewModel.smsLoginResult.observe(this, object : Observer<StateData<LoginResultBean?, ResourceStatus?>?> {

            override fun onChanged(stateData: StateData<LoginResultBean?, ResourceStatus?>?) {
                stateData?.extra?.let {
                    when (it) {
                        ResourceStatus.FAILED -> hideProgressDialog()
                        ResourceStatus.LOADING -> showProgressDialog()
                        ResourceStatus.FINISH -> {
                            hideProgressDialog()
                            AppUtils.showToastText(AppUtils.getString2(R.string.login_success))
                            BehaviourManager.getInstance().loginBehaviour.login_type = 1
                            // The fields are read when FINISH arrives, so any edit made while the
                            // request was running is what gets saved.
                            PreferenceUtils.putNoClearString(this@SmsLoginActivity, "user_user_name", et_phone_num.text.toString())
                            PreferenceUtils.putNoClearString(this@SmsLoginActivity, "user_area_code", tv_area_code.text.toString())
                            stateData.data?.let { loginResultBean: LoginResultBean ->
                                handleLoginResult(loginResultBean)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        viewModel.verifyCodeResult.observe(this, object : Observer<StateData<VerifyCodeBean?, ResourceStatus?>?> {

            override fun onChanged(stateData: StateData<VerifyCodeBean?, ResourceStatus?>?) {
                stateData?.extra?.let {
                    when (it) {
                        // FAILED_MORE shows the account deny dialog and leaves the reload button
                        // as it was.
                        ResourceStatus.FAILED_MORE -> {
                            hideProgressDialog()
                            accountDenyDialog?.show()
                        }
                        // A plain failure shows the reload button again, enabled and with the
                        // resend text, so the user can retry at once.
                        ResourceStatus.FAILED -> {
                            hideProgressDialog()
                            tv_reload_code.visibility = View.VISIBLE
                            tv_reload_code.setText(R.string.re_get_verify_code)
                            tv_reload_code.isEnabled = true
                        }
                        // The reload button is hidden while a request is running, so it cannot be
                        // tapped twice.
                        ResourceStatus.LOADING -> {
                            showProgressDialog()
                            tv_reload_code.visibility = View.GONE
                        }
                        // Only a successful send starts the countdown and moves to the code panel.
                        ResourceStatus.FINISH -> {
                            hideProgressDialog()
                            tv_reload_code.visibility = View.VISIBLE
                            smsLoginCountDownButtonHelper.start()
                            showView(group_verify_code)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        viewModel.noviceInfo.observe(this, object : Observer<NoviceInfoBean> {

            override fun onChanged(t: NoviceInfoBean?) {
                noviceInfo = t
            }
        })
        // Only the values 4 and 5 post a click behaviour, with ActionValueEntity 12 and 22
        // respectively; other values do nothing.
        viewModel.countdown.observe(this, object : Observer<Int> {

            override fun onChanged(t: Int?) {
                if (t == 4) {
                    clickActionBehaviour.initData("clickLogin", ActionValueEntity(12), "").postBehaviour(this@SmsLoginActivity)
                } else if (t == 5) {
                    clickActionBehaviour.initData("clickLogin", ActionValueEntity(22), "").postBehaviour(this@SmsLoginActivity)
                }
            }
        })
        viewModel.threeLoginResult.observe(this, object : Observer<StateData<LoginResultBean?, ResourceStatus?>?> {

            override fun onChanged(stateData: StateData<LoginResultBean?, ResourceStatus?>?) {
                stateData?.extra?.also {
                    when (it) {
                        ResourceStatus.FAILED -> {
                            hideProgressDialog()
                            // A failure is counted on the login behaviour, and if the
                            // "is_qq_login" flag is set it is cleared and QQ is logged out, so the
                            // next attempt starts from a signed-out state.
                            BehaviourManager.getInstance().loginBehaviour.addFailCount()
                            AppUtils.showToast(R.string.thire_party_login_fail)
                            if (PreferenceUtils.getUserBoolean(this@SmsLoginActivity, "is_qq_login", false)) {
                                PreferenceUtils.putUserBoolean(this@SmsLoginActivity, "is_qq_login", false)
                                QQLoginUtil.logoutQQ(this@SmsLoginActivity)
                            }
                        }
                        ResourceStatus.LOADING -> showProgressDialog()
                        ResourceStatus.FINISH -> {
                            hideProgressDialog()
                            stateData.data?.let { loginResultBean: LoginResultBean ->
                                BehaviourManager.getInstance().loginBehaviour.login_type = 2
                                AppUtils.showToastText(AppUtils.getString2(R.string.thire_party_login_success))
                                handleLoginResult(loginResultBean)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * viewModel.pwdLoginResult
     */
    private fun handleLoginState(stateData: StateData<LoginResultBean?, ResourceStatus?>?) {
        // Resetting errorCount keeps the verification gate from firing on the next attempt; the
        // saved name and area code come from the password panel.
        viewModel.errorCount = 0
        AppUtils.showToastText(AppUtils.getString2(R.string.login_success))
        PreferenceUtils.putNoClearString(this, "user_user_name", et_password_phone_num.text.toString())
        PreferenceUtils.putNoClearString(this, "user_area_code", tv_password_area_code.text.toString())
        stateData?.data?.let { loginResultBean: LoginResultBean ->
            handleLoginResult(loginResultBean)
        }
    }

    /**
     * viewModel.threeLoginResult or viewModel.pwdLoginResult or viewModel.smsLoginResult
     */
    private fun handleLoginResult(loginResultBean: LoginResultBean) {
        // Fires the sign-up event for a first login and the login event otherwise.
        if (loginResultBean.isIs_first_login) {
            AppFlyerEvent.signUp()
        } else {
            AppFlyerEvent.login()
        }

        // The session is saved before the push report and before LoginEvent is posted.
        UserSession.saveLoginInfo(loginResultBean)

        PushNotificationReporter.reportPushRegistration(this)
        // launchForComment provides a commentType above 0, and then the id and comment text are
        // copied into the result bean so the LoginEvent carries them; the default of -1 skips
        // this.
        val commentType = intent.getIntExtra("commentType", -1)
        if (commentType > 0) {
            val id = intent.getStringExtra("id")
            val commentContent = intent.getStringExtra("commentContent")
            loginResultBean.commentType = commentType
            loginResultBean.id = id
            loginResultBean.commentContent = commentContent
        }
        // Copied to a local so the null check can smart-cast it.
        val tag = fromTag
        // A null or empty tag posts an untagged event, and the JS method name is attached only
        // when "key_from_tag_js" is non-empty. The event is sticky, so subscribers registered
        // later still receive the latest one.
        if (tag != null && tag != "") {
            if (TextUtils.isEmpty(intent.getStringExtra("key_from_tag_js"))) {
                EventBus.getDefault().postSticky(LoginEvent(loginResultBean, tag))
            } else {
                EventBus.getDefault().postSticky(LoginEvent(loginResultBean, tag).apply { setJsMethodName(intent.getStringExtra("key_from_tag_js")) })
            }
        } else {
            EventBus.getDefault().postSticky(LoginEvent(loginResultBean))
        }
        // Set by launchWithoutTaskCenter; in that case the task center never opens, and activities
        // are cleaned for MainActivity only when "jump_to_my_tab" is also true. Otherwise
        // TaskCenterActivity opens only when TASK_NOVICE_ACTIVED is set.
        if (isTaskCenterDisabled()) {
            if (shouldJumpToMyTab()) {
                ActivityTaskManager.cleanActivityForTag(MainActivity::class)
            }
        } else {
            if (SystemConfig.TASK_NOVICE_ACTIVED) {
                TaskCenterActivity.start(this@SmsLoginActivity)
            }
        }
        // Posted after the calling path has set login_org and login_type on this behaviour.
        BehaviourManager.getInstance().loginBehaviour.postBehaviour(this)
        LiveEventBus.post2("refresh_follow_channel", java.lang.Boolean.TRUE)
        finish()
    }


    override fun initEventSubscribe(bus: LiveEventBus) {

    }

    override fun showMessage(msg: String) {
        AppUtils.showToastText(msg)
    }

    override var registerEventBus = true

    /**
     * The result has to be set before super.finish, because a result set after finishing is not
     * delivered to the caller.
     */
    override fun finish() {
        closePreviousIfNeeded()
        super.finish()

    }

    private fun closePreviousIfNeeded() {
        // Result 30 is set only when the extra is true, as launchForResult can arrange; a missing
        // intent or extra leaves the result unset.
        if (intent?.getBooleanExtra("is_need_close_previous", false) == true) {
            setResult(30)
        }
    }

    /**
     * Returns false after showing a toast. For example, under "855" a number that passes
     * isValidPhone but fails isCambodianPhoneInvalid gets login_phone_area_error, and one that
     * fails isValidPhone gets input_phone_number_format.
     */
    fun checkPhoneInput(): Boolean {
        val code = tv_area_code.text.toString()
        val phone = et_phone_num.text.toString()
        return if (PhoneUtils.isValidPhone(phone, code == "86")) {
            if (code == "855" && PhoneUtils.isCambodianPhoneInvalid(phone)) {
                AppUtils.showToast(R.string.login_phone_area_error)
                false
            } else {
                true
            }
        } else {
            AppUtils.showToastText(AppUtils.getString2(R.string.input_phone_number_format))
            false
        }
    }

    /**
     * Both buttons dismiss the dialog, and the copy button first copies a fixed number string to
     * the clipboard.
     */
    private fun showAccountDenyDialog() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.layout_alert_account_deny, null)
        val tvClose: TextView = rootView.findViewById<TextView>(R.id.btn_sure).apply {
            setOnClickListener {
                accountDenyDialog?.dismiss()
            }
        }
        rootView.findViewById<TextView>(R.id.btn_copy_phone)
            .setOnClickListener {
                AppUtils.copyToClipboard(this, "855012345678")
                accountDenyDialog?.dismiss()
            }
        accountDenyDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(rootView)
            .create()
        accountDenyDialog?.setOnShowListener(CopyPhoneShowListener(rootView))
    }

    /**
     * "Yes" sets both area-code labels to "86", so both panels agree and the phone watchers stop
     * offering the dialog; "No" only dismisses it.
     */
    private fun showAreaCodeDialog() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.layout_alter_area_code, null)
        val tvNo: TextView = rootView.findViewById<TextView>(R.id.btn_no).apply {
            setOnClickListener {
                areaCodeDialog?.dismiss()
            }
        }
        val tvYes: TextView = rootView.findViewById<TextView>(R.id.btn_yes).apply {
            setOnClickListener {
                tv_area_code.text = "86"
                tv_password_area_code.text = "86"
                areaCodeDialog?.dismiss()
            }
        }
        areaCodeDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(rootView)
            .create()
        areaCodeDialog?.setOnShowListener(YesButtonShowListener(rootView))
    }

    /**
     * Shown when tv_check_verify_code is tapped; "wait" only dismisses, and "copy" copies the same
     * fixed number string first.
     */
    private fun showVerifyCodeDialog() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.layout_alert_verify_code, null)
        val tvWait: TextView = rootView.findViewById<TextView>(R.id.btn_wait).apply {
            setOnClickListener {
                verifyCodeDialog?.dismiss()
            }
        }
        val tvCopyPhone: TextView = rootView.findViewById<TextView>(R.id.btn_copy_phone).apply {
            setOnClickListener {
                AppUtils.copyToClipboard(this@SmsLoginActivity, "855012345678")
                verifyCodeDialog?.dismiss()
            }
        }
        verifyCodeDialog = AlertDialog.Builder(this, R.style.TransparentDialog)
            .setView(rootView)
            .create()
        verifyCodeDialog?.setOnShowListener(WaitButtonShowListener(rootView))
    }

    /**
     * Both area-code rows open LettersActivity under request code 100, and the chosen code updates
     * both labels in onActivityResult.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.ll_phone_area_code, R.id.ll_password_area_code -> startActivityForResult(Intent(v.context, LettersActivity::class.java), 100)
        }
    }

    /**
     * The first call builds the dialog with ProgressDialog.show, which already shows it, then
     * replaces its content view; back can cancel it. Later calls reuse it and show it again.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", AppUtils.getString2(com.chad.library.R.string.loading))
            progressDialog!!.setCancelable(true)
            val contentView: View = View.inflate(this, R.layout.view_progress_bar_dialog, null)
            (contentView.findViewById<View>(R.id.message) as TextView).text = AppUtils.getString2(com.chad.library.R.string.loading)
            progressDialog!!.setContentView(contentView)
        }
        progressDialog!!.show()
    }

    /**
     * With no dialog this does nothing. A showing dialog is dismissed and the reference cleared,
     * so the next show builds a new one; any exception from dismissing is logged.
     */
    fun hideProgressDialog() {
        try {
            val dialog: ProgressDialog = progressDialog
                    ?: return
            if (dialog.isShowing) {
                dialog.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            KLog.e(e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that focused fields may have opened when the screen is left.
        AppUtils.hideSoftInput(et_phone_num)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its timer no longer updates tv_reload_code.
        smsLoginCountDownButtonHelper.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Facebook's callback manager sees every result first; then the first matching request
        // code wins: 100 for the area code, Tencent's login code, maxSize for verification, 1822
        // for Google, and anything else goes to Twitter.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val contactModel = data.getSerializableExtra("contactModel")
                (contactModel as? ContactModel)?.apply {
                    tv_area_code.text = code
                    tv_password_area_code.text = code
                }
            }
        } else if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, LoginUiListener())
        } else if (requestCode == viewModel.maxSize) {
            if (resultCode == Activity.RESULT_OK) {
                // With OK, the last stored password-login state goes through handleLoginState; any
                // other result leaves the user on this screen with errorCount unchanged.
                viewModel.pwdLoginResult.value?.apply {
                    handleLoginState(this)
                }
            }
        } else if (requestCode == 1822) {
            loading_progress_view.visibility = View.GONE
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // getResult throws ApiException when sign-in failed, which the catch turns
                    // into a toast; a null account does nothing.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // Google Sign In was successful
                        val account = task.getResult(ApiException::class.java)
                        println(
                            "firebaseAuthWithGoogle:" + account?.id.toString())
                        account?.let {
                            // Google uses login type 4 and gender 0, and the photo URL is passed
                            // as a string or null.
                            viewModel.threeLogin(account.id, account.displayName, account.photoUrl?.toString(), 0, 4)
                        }

                    } catch (e: ApiException) {
                        AppUtils.showErrorToast("Google sign in failed ${e.localizedMessage}")
                    }
                }
                // 0 is RESULT_CANCELED, which gets the same message as any other non-OK code.
                0 -> {
                    AppUtils.showErrorToast("Google sign in failed")
                }
                else -> AppUtils.showErrorToast("Google sign in failed")
            }
        } else {
            mTwitterHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Hides all three panels, then shows the given view. For the three panel ids it focuses the
     * panel's field with the cursor at the end, refreshes its buttons and sets the title; any
     * other view is just shown with all panels hidden.
     */
    fun showView(view: View) {
        group_phone_num.visibility = View.GONE
        group_verify_code.visibility = View.GONE
        group_pwd.visibility = View.GONE

        view.visibility = View.VISIBLE
        when (view.id) {
            R.id.group_phone_num -> {
                et_phone_num.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    setSelection(text.length)
                }
                // Entering the panel enables login for any non-empty text, and the watcher applies
                // the 8-character rule on the next change.
                ibtn_login.isEnabled = et_phone_num.text.isNotEmpty()
                ibtn_delete_phone.visibility =
                    if (et_phone_num.text.isNotEmpty()) View.VISIBLE else View.GONE
                tv_title.setText(R.string.phone_number_login)
            }
            R.id.group_pwd -> {
                et_password_phone_num.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    setSelection(text.length)
                }
                ibtn_password_login.isEnabled =
                    et_password_phone_num.text.isNotEmpty() && et_phone_password.text.length >= 6
                ibtn_password_delete_phone.visibility =
                    if (et_password_phone_num.text.isNotEmpty()) View.VISIBLE else View.GONE
                tv_title.setText(R.string.password_login)

                ibtn_password_delete_password.visibility =
                    if (et_phone_password.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
            R.id.group_verify_code -> {
                et_verify_code.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    setSelection(text.length)
                }
                ibtn_check.isEnabled = et_verify_code.text.length >= 4
                tv_title.setText(R.string.phone_number_login)
            }
        }
    }

    /**
     * cancelEventDelivery works only from a POSTING handler, and it stops subscribers with lower
     * priority than 9 from receiving this event; Line uses login_org 4 and login type 9.
     */
    @Subscribe(priority = 9, threadMode = ThreadMode.POSTING)
    fun onLineLoginEvent(lineLoginEvent: LineLoginEvent) {
        EventBus.getDefault().cancelEventDelivery(lineLoginEvent)
        BehaviourManager.getInstance().loginBehaviour.login_org = 4
        viewModel.threeLogin(lineLoginEvent.userId, lineLoginEvent.userName, lineLoginEvent.pictureUrl, 0, 9)
    }

    /**
     * Runs on the main thread because it edits views; both panels are refilled from the saved name
     * and area code, with the cursors at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrievePasswordEvent(event: RetrievePasswordEvent) {
        et_phone_num.setText(PreferenceUtils.getNoClearString(this, "user_user_name"))
        et_password_phone_num.setText(PreferenceUtils.getNoClearString(this, "user_user_name"))
        et_phone_num.setSelection(PreferenceUtils.getNoClearString(this, "user_user_name").length)
        et_password_phone_num.setSelection(PreferenceUtils.getNoClearString(this, "user_user_name").length)
        tv_area_code.text = PreferenceUtils.getNoClearString(this, "user_area_code")
        tv_password_area_code.text = PreferenceUtils.getNoClearString(this, "user_area_code")
    }

    companion object Launcher {
        /**
         * SmsLoginActivity.Launcher.launchForResult
         */
        fun launchForResult(activity: Activity, isNeedClose: Boolean) {
            // CLEAR_TOP reuses an existing instance in the task, and request code 3 lets the
            // caller receive result 30 when isNeedClose is true.
            Intent(activity, SmsLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("is_need_close_previous", isNeedClose)
            }.also {
                activity.startActivityForResult(it, 3)
            }
        }

        fun launch(context: Context) {
            context.startActivity(Intent(context, SmsLoginActivity::class.java))
        }

        /**
         * Lets Java callers write SmsLoginActivity.start without going through Launcher.
         */
        @JvmStatic
        fun start(context: Context) = launch(context)

        /**
         * fromTag goes into the LoginEvent, and jsMethodName is attached to it only when
         * non-empty.
         */
        fun launchFromTag(context: Context, fromTag: String, jsMethodName: String) {
            Intent(context, SmsLoginActivity::class.java).apply {
                putExtra("key_from_tag", fromTag)
                putExtra("key_from_tag_js", jsMethodName)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * SmsLoginActivity.Launcher.launchWithoutTaskCenter
         */
        fun launchWithoutTaskCenter(activity: Activity) {
            // With this extra, handleLoginResult never opens the task center.
            Intent(activity, SmsLoginActivity::class.java)
                .apply {
                    putExtra("disable_jump_task_center", true)
                }
                .also {
                    activity.startActivity(it)
                }
        }

        /**
         * SmsLoginActivity.Launcher.launchForComment
         */
        fun launchForComment(context: Context, commentType: Int, id: String, commentContent: String, fromTag: String) {
            // commentType must be above 0, or handleLoginResult skips copying the id and comment
            // text.
            Intent(context, SmsLoginActivity::class.java)
                .apply {
                    putExtra("commentType", commentType)
                    putExtra("id", id)
                    putExtra("commentContent", commentContent)
                    putExtra("key_from_tag", fromTag)
                }
                .also {
                    context.startActivity(it)
                }
        }

        /**
         * SmsLoginActivity.Launcher.launchForNoviceTask
         */
        fun launchForNoviceTask(context: Context) {
            Intent(context, SmsLoginActivity::class.java)
                .apply {
                    putExtra("for_novice_task", true)
                }
                .also {
                    context.startActivity(it)
                }
        }

        /**
         * SmsLoginActivity.Launcher.launchNewTask
         */
        fun launchNewTask(context: Context) {
            // NEW_TASK lets a non-activity context such as an application context start this
            // screen.
            context.startActivity(Intent(context, SmsLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    private fun isTaskCenterDisabled(): Boolean {
        // False when the intent or the extra is absent.
        return intent?.getBooleanExtra("disable_jump_task_center", false) == true
    }

    private fun shouldJumpToMyTab(): Boolean {
        // False when the intent or the extra is absent.
        return intent?.getBooleanExtra("jump_to_my_tab", false) == true
    }
}
