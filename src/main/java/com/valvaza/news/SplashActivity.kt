/*
 * Runs the launch screen: it picks a video or image layout, may show a privacy dialog, initialises
 * network configuration, then asks WelcomePresenter for launch data, and the presenter answers
 * through this activity's WelcomeView methods. When a start-page ad is shown, SplashHandler ticks
 * the countdown field once a second and updates the skip label until it reaches zero. The skip
 * button, a redirecting ad click and the end of the countdown all lead to onWelcomeSkip, which
 * opens ChooseTagActivity or MainActivity and finishes. The redirecting and mainStarted flags keep
 * a redirect click from being logged as a skip and keep MainActivity from being started twice on
 * later launches.
 */
package com.valvaza.news

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import butterknife.ButterKnife
import butterknife.Unbinder

import com.alibaba.fastjson.JSON
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.widget.PLVideoView
import com.socks.library.KLog
import com.valvaza.news.mctapi.ApiClient
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.BaseBean
import com.valvaza.news.mctbase.LocaleContextWrapper
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctbase.EventBusManager
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils
import com.valvaza.news.mctdownload.service.DownloadUrlConfigIntentService
import com.valvaza.news.mctnews.detail.activity.MainActivity
import com.valvaza.news.mctnews.detail.model.WelcomeBean
import com.valvaza.news.mctnews.detail.widget.PrivacyDialog
import com.valvaza.news.mctutils.AppState
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.FirebaseHelper
import com.valvaza.news.mctutils.FlavorUtils
import com.valvaza.news.mctutils.HeadPicConfig
import com.valvaza.news.mctutils.JumpUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mvvm.common.eventtrack.appflyer.AppFlyerEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import com.valvaza.news.mvvm.common.manager.ADManager
import com.valvaza.news.mvvm.common.manager.SwipeBackManager
import com.valvaza.news.mvvm.common.manager.ValvazaCacheManager
import com.valvaza.news.mvvm.common.taskload.BackTaskLoader
import com.valvaza.news.mvvm.common.taskload.SplashADFileTask
import com.valvaza.news.mvvm.module.channel.ChooseTagActivity
import com.valvaza.news.mvp.main.presenter.WelcomePresenter
import com.valvaza.news.detail.view.WelcomeView
import com.valvaza.newslite.R

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

import me.leolin.shortcutbadger.ShortcutBadger

/**
 * 欢迎页
 */
open class SplashActivity : AppCompatActivity(), WelcomeView, SwipeBackManager.SwipeBackFilterChecker {
    /**
     * Set only by bindViews when the video layout is used; it stays null for the image layout, so
     * every use goes through a null-safe call.
     */
    private var videoView: PLVideoView? = null
    /**
     * Created on first use, which is the first countdown start or the first skip click.
     */
    private val handler by lazy { SplashHandler(this) }

    // <editor-fold desc="静态内部类">
    /** 防止内存泄露的 Handler */
    private class SplashHandler(act: SplashActivity) : Handler() {
        /**
         * A weak reference lets a pending tick not keep a finished activity alive; if the activity
         * has been collected, the message is dropped.
         */
        private val activityRef: WeakReference<SplashActivity> = WeakReference(act)

        /**
         * Message 2 is one countdown tick. With countdown 3 the first tick shows 2 and reposts,
         * the next shows 1, and the third reaches 0 and calls onWelcomeSkip. So an ad shows for
         * about two seconds after the first tick. A tick that arrives with countdown already 0
         * skips at once.
         */
        override fun handleMessage(msg: Message) {
            val act = activityRef.get() ?: return
            when (msg.what) {
                2 -> if (act.countdown > 0) {
                    act.countdown--
                    act.updateSkipText()
                    if (act.countdown == 0) {
                        act.onWelcomeSkip()
                    } else {
                        sendEmptyMessageDelayed(2, 1000)
                    }
                } else {
                    act.onWelcomeSkip()
                }
            }
        }
    }

    /** 沉浸式状态栏的 InsetsListener */
    private object NoTopInsetsListener : View.OnApplyWindowInsetsListener {
        /**
         * Lets the view apply the default insets first, then returns them with the top inset set
         * to zero so the content draws under the transparent status bar.
         */
        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            val defaultInsets = v.onApplyWindowInsets(insets)
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.systemWindowInsetLeft,
                    //Inset the top of the view by 0
                    0,
                    defaultInsets.systemWindowInsetRight,
                    defaultInsets.systemWindowInsetBottom
            )
        }
    }
    // </editor-fold desc="静态内部类">

    // <editor-fold desc="变量">
    private val presenter by lazy { WelcomePresenter(this, ValvazaCacheManager()) }
    /** 首页获取到的启动页倒计时秒数 */
    private var countdown: Int = 0
    /**
     * Push payload copied from the launching intent; on a later launch onWelcomeSkip forwards it
     * to MainActivity under "key_bundle".
     */
    private var intentExtras: Bundle? = null
    /** 是否需要显示隐私弹窗 */
    private var showPrivacy: Boolean = true

    // </editor-fold desc="变量">

    override fun isSupportSwipeBack(): Boolean {
        // The launch screen never takes part in swipe-back.
        return false
    }

    /**
     * The locale-adjusted context is wrapped by ViewPump only on KITKAT and above; older versions
     * wrap the raw base context.
     */
    override fun attachBaseContext(base: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val baseCtx = LocaleContextWrapper.createLocaleContext(base)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(baseCtx))
        } else {
            LocaleContextWrapper.createLocaleContext(base);
            super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
        }
    }

    /**
     * Every finish, including the early one in onCreate, plays the fade animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.pop_alpha_in, R.anim.pop_alpha_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 沉浸式状态栏
        try {
            // Any failure while setting up the transparent status bar is swallowed, so the screen
            // still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 沉浸式状态栏
                val window = window
                val decor = window.decorView
                decor.setOnApplyWindowInsetsListener(NoTopInsetsListener)
                ViewCompat.requestApplyInsets(decor)
                window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            }
        } catch (e: Exception) {
        }

        // Paired with the screenPause, screenResume and screenOut events logged in the lifecycle
        // methods below.
        EventLogger.log(ActionEvent.screenIn(this.javaClass.simpleName, System.currentTimeMillis()))

        // 若该 app 中默认打开首页,finish 当前启动页
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // The task was brought to the front, so the app is already running. Only a push from
            // this app is handled, and only when the user is logged in. The launch screen then
            // closes without loading anything.
            if (FirebaseHelper.isOwnAppMessage(intent)) {
                intentExtras = intent.extras
                if (AppUtils.checkLogin(this, MainActivity::class.java)) {
                    FirebaseHelper.handlePushClick(this, intentExtras)
                }
            }

            finish()
            return
        }

        // The presenter decides the layout; bindViews must get the same flag so it looks up
        // video_view only when that layout holds one.
        val isVideoBg = presenter.isVideoBg()
        if (isVideoBg) {
            setContentView(R.layout.activity_welcome_video)
        } else {
            setContentView(R.layout.activity_welcome)
        }
        // The unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this@SplashActivity)
        bindViews(isVideoBg)

        // 非标准渠道先弹隐私弹窗
        showPrivacy = PreferenceUtils.getNoClearBoolean(this, "first_show_privacy", true)

        // Non-standard channels must pass the privacy dialog before initialisation. Standard
        // channels start at once, and their showPrivacy value is never read.
        if (FlavorUtils.isNonStandardChannel(this)) {
            showPrivacyThenNavigate(isVideoBg)
        } else {
            initAppAndNavigate(isVideoBg)
        }
    }

    // <editor-fold desc="View 相关方法">
    lateinit var backgroundView: ImageView
    private var unbinder: Unbinder? = null
    /**
     * Must run after setContentView, because it looks up views in the inflated layout.
     */
    fun bindViews(videoBg: Boolean) {
        skipView = findViewById(R.id.tv_skip)
        backgroundView = findViewById(R.id.iv_welcome_img)
        if (videoBg) videoView = findViewById(R.id.video_view)
        // A skip tap is logged only when it is not the synthetic click from a redirecting ad.
        // Pending ticks are cleared first, so the countdown cannot call onWelcomeSkip again.
        skipView.setOnClickListener {
            if (!redirecting) {
                BehaviourManager.getInstance().mainBehaviour.initData(1, "启动页", "跳过")
                BehaviourManager.getInstance().mainBehaviour.postBehaviour(this@SplashActivity)
            }
            handler.removeCallbacksAndMessages(null)
            onWelcomeSkip()
        }
    }

    /** 跳转隐私弹窗 */
    private fun showPrivacyThenNavigate(videoBg: Boolean) {
        // The flag stays true until the user agrees. Navigation starts only from onAgree, so a
        // dialog that is closed another way leaves the screen waiting.
        if (showPrivacy) {
            PrivacyDialog(this, object : PrivacyDialog.PrivacyDialogListener {
                override fun onAgree() {
                    PreferenceUtils.putNoClearBoolean(this@SplashActivity, "first_show_privacy", false)
                    showPrivacy = false
                    initAppAndNavigate(videoBg)
                }
            }).show()
        } else {
            showPrivacy = false
            initAppAndNavigate(videoBg)
        }
    }

    override fun showStartPageBgList(startPageBgList: List<WelcomeBean.StartPageBgBean>) {
        // The ad list is handed to a SplashADFileTask run through BackTaskLoader and does not
        // change this screen.
        BackTaskLoader.start(SplashADFileTask(startPageBgList), 0)
    }

    /** 请求网络拿数据 */
    fun initAppAndNavigate(videoBg: Boolean) {
        // A missing network only raises a toast; initialisation goes on anyway.
        if (!NetworkUtils.isNetworkAvailable(this)) AppUtils.showToastRes(R.string.network_service_error)
        // Image config setup runs on an IO thread so it does not block the UI thread.
        Schedulers.io().scheduleDirect { DownloadImageConfigUtils.initConfigData(this@SplashActivity) }
        try {
            // startService can throw, for example when background service starts are refused; the
            // error is logged and launch goes on.
            startService(Intent(this, DownloadUrlConfigIntentService::class.java))
        } catch (e: Exception) {
            KLog.e(e)
        }
        UrlManager.getInstance().refreshUrls()
        ApiClient.getInstance().createApis()

        // Clears the redirect target stored by setupBackgroundClick, so a value from an earlier
        // launch does not remain.
        PreferenceUtils.putUserString(this, "start_page", "")
        PreferenceUtils.putUserBoolean(this, "isFirstInUserPage", true)
        // A push from this app skips the welcome request. Logged-in users go straight to the push
        // handler; others go through onWelcomeSkip, which carries intentExtras into MainActivity.
        if (FirebaseHelper.isOwnAppMessage(intent)) {
            intentExtras = intent.extras
            if (AppUtils.checkLogin(this, MainActivity::class.java)) {
                FirebaseHelper.handlePushClick(this, intentExtras)
                finish()
            } else {
                onWelcomeSkip()
            }
            return
        }
        // Sends the app credentials, channel and version name; the response arrives through
        // showWelcome and the start-page callbacks.
        presenter.loadWelcome("YOUR_APP_ID", "YOUR_APP_SECRET", JumpUtils.getUmengChannel(this), JumpUtils.getVersionName(this))
    }
    // </editor-fold desc="View 相关方法">

    // <editor-fold desc="欢迎页图片和弹层图片相关">

    override fun onWelcomeTimeout() {}

    fun onWelcomeLoadFinished() {}

    override fun onLoginRequired() {}

    /**
     * Stores the server's launch settings in shared state and preferences; it does not touch any
     * view.
     */
    override fun showWelcome(baseBean: BaseBean<WelcomeBean>) {
        // A response without a result is ignored. The lines below rely on result being present.
        if (null == baseBean.result) {
            return
        }
        PreferenceUtils.putNoClearBoolean(this, "is_show_news_model", baseBean.result.isIs_open_news)
        // When the server sets the AppsFlyer display flag to false, the login-required flag is
        // also false and AppsFlyer tracking is stopped.
        ValvazaApplication.getInstance().isLoginRequired = baseBean.result.isAppsflyerDisplay()
        if (!baseBean.result.isAppsflyerDisplay()) {
            AppsFlyerLib.getInstance().stopTracking(false, ValvazaApplication.getInstance())
        }
        ADManager.adSettingsBean = baseBean.result.ad_settings
        AppState.missionActived = baseBean.result.isMission_actived
        ApiSession.saveUuidAndToken(this, baseBean.result.getUuid(), baseBean.result.token)

        // Header picture URLs and font colours are each given in the order Chinese, Khmer,
        // English.
        HeadPicConfig.setHeadPicUrls(baseBean.result.navigation_page_bg.images_zh_url,
                baseBean.result.navigation_page_bg.images_km_url,
                baseBean.result.navigation_page_bg.images_en_us)

        HeadPicConfig.setHeadPicColors(baseBean.result.sys_font_color.zh_Hans,
                baseBean.result.sys_font_color.km_KH,
                baseBean.result.sys_font_color.en_US)

        // Read by onWelcomeSkip on first open to choose between tag selection and MainActivity.
        WelcomeBean.isOpenInterestTags = baseBean.result.openInterestTags == 1
    }

    /** 计时器自动变化 */
    private fun updateSkipText() {
        // Makes the skip view visible and shows the skip string followed by the seconds left, for
        // example "(3s)".
        skipView.visibility = View.VISIBLE
        val sb = StringBuilder()
        sb.append(AppUtils.getString2(R.string.skip)).append("(").append(countdown).append("s").append(")")
        skipView.text = sb.toString()
    }

    /** 点击背景进入对应页面 */
    private fun setupBackgroundClick(startPageBg: WelcomeBean.StartPageBgBean) {
        // The first tap disables the background so later taps do nothing. Only a redirecting ad
        // saves itself as JSON under "start_page" and leaves through the skip button; a
        // non-redirecting ad just stays disabled.
        backgroundView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                backgroundView.isEnabled = false
                if (startPageBg.isIs_redirect) {
                    PreferenceUtils.putUserString(this@SplashActivity, "start_page", JSON.toJSONString(startPageBg))
                    redirecting = true
                    skipView.performClick()
                }
            }
        })
    }

    /**
     * The countdown starts right away, not when the media is ready, and the label first shows when
     * the video reports info code 3.
     */
    override fun showStartPageBg(preloadAd: WelcomeBean.StartPageBgBean) {
        countdown = preloadAd.exhibition_time
        videoView?.let {
            it.setVolume(0f, 0f) // 静音
            it.setDisplayAspectRatio(2)
            it.visibility = View.VISIBLE
            it.setOnPreparedListener(object : PLOnPreparedListener {
                override fun onPrepared(i: Int) {
                }
            })
            it.setOnInfoListener { i, _ ->
                if (i == 3) {
                    //视频开始渲染
                    updateSkipText()
                }
            }
            it.setVideoPath(preloadAd.cacheFile)
            it.start()
        }
        handler.sendEmptyMessage(2)

        backgroundView.visibility = View.VISIBLE
        setupBackgroundClick(preloadAd)
    }

    /** 点击跳转页面变量 */
    private var redirecting: Boolean = false
    /** 跳过按钮 */
    lateinit var skipView: TextView

    /**
     * Loads the ad's cached local file, scaled to the current view size, with the disk cache off.
     * When file_type is 2 it loads as a GIF, otherwise as a plain drawable. Each way sets the
     * countdown, label, click handler and first tick only once the drawable arrives.
     */
    override fun onStartPageBgChanged(preloadAd: WelcomeBean.StartPageBgBean) {
        backgroundView.visibility = View.VISIBLE
        val requestOptions = RequestOptions().centerCrop()
        if (preloadAd.file_type == 2) {
            //gif
            Glide.with(this)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(backgroundView.width, backgroundView.height)
                    .load(Uri.fromFile(File(preloadAd.cacheFile)))
                    .apply(requestOptions)
                    .into(object : ImageViewTarget<GifDrawable>(backgroundView) {
                        // setResource can be called more than once for one target, so this flag
                        // lets only the first call start the countdown.
                        private var firstReady = true
                        override fun setResource(drawable: GifDrawable?) {
                            backgroundView.setImageDrawable(drawable)
                            if (firstReady) {
                                firstReady = false
                                countdown = preloadAd.exhibition_time
                                updateSkipText()
                                setupBackgroundClick(preloadAd)
                                handler.sendEmptyMessage(2)
                            }
                        }
                    })
        } else {
            Glide.with(this)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(backgroundView.width, backgroundView.height)
                    .load(Uri.fromFile(File(preloadAd.cacheFile)))
                    .apply(requestOptions)
                    .into(object : DrawableImageViewTarget(backgroundView) {
                        override fun onResourceReady(res: Drawable, anim: Transition<in Drawable>?) {
                            super.onResourceReady(res, anim)
                            countdown = preloadAd.exhibition_time
                            updateSkipText()
                            handler.sendEmptyMessage(2)
                            setupBackgroundClick(preloadAd)
                        }
                    })
        }
    }
    // </editor-fold desc="欢迎页图片和弹层图片相关">

    // <editor-fold desc="弹窗点击回调">

    override fun onWelcomeSkip() {
        // Resets the sound autoplay preference each time the launch screen hands over.
        PreferenceUtils.putUserBoolean(this@SplashActivity, "autoPlaySound", false)
        // First open, or first open after a reinstall. It sets first-run flags and timestamps,
        // sets the language code to "zh" for Chinese and "km" otherwise, and then opens tag
        // selection or MainActivity. This branch has no mainStarted guard.
        if (PreferenceUtils.getNoClearBoolean(this, "is_first_open_app", true)) {
            AppFlyerEvent.firstOpen()
            PreferenceUtils.putNoClearBoolean(this, "is_first_open_app", false)
            //首次打开（或重新安装）APP
            PreferenceUtils.putNoClearBoolean(this, "is_query_new_dialog", true)
            PreferenceUtils.putNoClearLong(this, "list_auto_refresh_time_millis_news", System.currentTimeMillis())
            PreferenceUtils.putNoClearLong(this, "list_auto_refresh_time_millis_video", System.currentTimeMillis())
            PreferenceUtils.putNoClearLong(this, "list_auto_refresh_time_millis_dynamic", System.currentTimeMillis())
            if (LanguageUtils.isChinese()) {
                PreferenceUtils.putNoClearString(this, "lan_code", "zh")
            } else {
                PreferenceUtils.putNoClearString(this, "lan_code", "km")
            }
            if (WelcomeBean.isOpenInterestTags) {
                ChooseTagActivity.start(this)//启动选项activity
            } else {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent) //未开启兴趣标签，不跳转至标签选择页面
            }
            this@SplashActivity.finish()
        } else {
            // The skip button, the countdown and a redirect can all get here, but only the first
            // one starts MainActivity.
            if (!mainStarted) {
                mainStarted = true
                val intent = Intent(this, MainActivity::class.java)
                if (null != intentExtras) {
                    intent.putExtra("key_bundle", intentExtras)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /** 是否已启动首页 */
    private var mainStarted: Boolean = false
    // </editor-fold desc="弹窗点击回调">

    // <editor-fold desc="生命周期方法">
    override fun onPause() {
        super.onPause()
        EventLogger.log(ActionEvent.screenPause(this.javaClass.simpleName, System.currentTimeMillis()))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        EventLogger.log(ActionEvent.screenResume(this.javaClass.simpleName, System.currentTimeMillis()))
        // Sets the launcher badge count to 0.
        ShortcutBadger.applyCount(this, 0)
    }

    /**
     * EventBus registration is tied to the visible period and undone in onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBusManager.getInstance().register(this)
    }

    override fun onStop() {
        EventBusManager.getInstance().unregister(this)
        super.onStop()
    }

    /**
     * Removing handler messages keeps a pending tick from calling onWelcomeSkip after destroy. The
     * presenter is detached before the views are unbound.
     */
    override fun onDestroy() {
        videoView?.stopPlayback()
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
        unbinder?.unbind()
        EventLogger.log(ActionEvent.screenOut(this.javaClass.simpleName, System.currentTimeMillis()))
        super.onDestroy()
    }

    /**
     * Presenter errors are shown as a toast and do not change navigation.
     */
    override fun onError(info: String?) {
        AppUtils.showToast(info)
    }
    // </editor-fold desc="生命周期方法">
}
