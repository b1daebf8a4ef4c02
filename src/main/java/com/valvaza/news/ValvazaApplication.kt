/*
 * Application subclass whose onCreate sets up dependency injection, deep-link attribution,
 * logging, analytics, push, and a heartbeat loop, but only in the main process. Every process also
 * creates the notification channel, the helpdesk chat and the big-image viewer. An app-state
 * listener updates hasToken and inBackground on each foreground or background switch. The
 * heartbeat thread reads inBackground to decide whether to post. The attribution callback stores a
 * pending deep link that later code reads through pendingToken and getTracking and then resets
 * with clearPendingToken. The static instance is set only in the main process.
 */
package com.valvaza.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.event.LiveEventBus
import app.util.isAppProcess
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.android.libraries.places.api.Places
import com.liulishuo.filedownloader.FileDownloader
import com.socks.library.KLog
import com.squareup.leakcanary.LeakCanary
import com.valvaza.news.di.KoinHolder
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.ActivityStackManager
import com.valvaza.news.mctbase.AppApplication
import com.valvaza.news.mctbase.CrashHandler
import com.valvaza.news.mctbase.EventBusManager
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.behaviour.app.AppNewLogoutBehaviour
import com.valvaza.news.mctbase.behaviour.app.AppWakeMiniBehaviour
import com.valvaza.news.mctbase.behaviour.app.DeviceBehaviour
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils
import com.valvaza.news.mctpush.PushUtil
import com.valvaza.news.mctutils.AppInitializer
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.behaviour.HeartBeatBehaviour
import com.valvaza.news.mvvm.common.constant.EventKey
import com.valvaza.news.mvvm.common.di.appModule
import com.valvaza.news.mvvm.common.di.localDataModule
import com.valvaza.news.mvvm.common.di.networkModule
import com.valvaza.news.mvvm.common.di.repositoryModule
import com.valvaza.news.mvvm.common.di.viewModelModule
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import com.valvaza.news.mvvm.common.manager.SwipeBackManager
import com.valvaza.news.mvvm.common.taskload.BackTaskLoader
import com.valvaza.news.mvvm.common.util.ffmpeg.FFmpegUtil
import com.valvaza.news.online.helpdesk.HelpdeskManager
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import com.wbtech.ums.DeviceInfo
import com.wbtech.ums.UmsAgent
import com.wbtech.ums.UmsConstants
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.litepal.LitePal

class ValvazaApplication : AppApplication() {

    /**
     * Written by the app-state listener and read by the heartbeat handler, which posts nothing
     * while this is true.
     */
    private var inBackground: Boolean = false

    /**
     * Set to true in onCreate before KLog and Ums read it to choose their debug flags; isRelease()
     * and getRelease() both return it.
     */
    private var isRelease: Boolean = false
        private set

    /**
     * Recomputed on every foreground or background switch: false when ApiSession.uuid is null or
     * empty, true otherwise.
     */
    var hasToken: Boolean = false

    /**
     * Created in the main process only; elsewhere it stays null and the ?. calls in
     * onEnterForeground and onEnterBackground do nothing.
     */
    private var wakeBehaviour: AppWakeMiniBehaviour? = null

    /**
     * Becomes "RELEASE" in the main process; in other processes it keeps its empty initial value.
     */
    var buildType: String = ""
        private set

    private var logoutBehaviour: AppNewLogoutBehaviour? = null

    /**
     * Assigned only in the main process; it runs on its own HandlerThread, not the main thread.
     */
    private lateinit var heartBeatHandler: Handler

    /**
     * Set to a new empty list on each main-process onCreate; reading it in another process throws
     * because it is lateinit.
     */
    lateinit var readIds: ArrayList<Long>

    var sessionActive: Boolean = false

    fun isRelease(): Boolean = isRelease

    fun getRelease(): Boolean = isRelease

    var isLoginRequired: Boolean = false

    fun getLoginRequired(): Boolean = isLoginRequired

    var reservedFlag: Boolean = false
        private set


    /**
     * Holds the same ActivityStackManager instance that onCreate registers for activity lifecycle
     * callbacks; null until then.
     */
    var activityCallbacks: ActivityStackManager? = null
        private set

    /**
     * Gates pendingToken: while false, the getter returns null whatever the field holds.
     */
    private var hasPendingToken = false

    /**
     * Example: an attribution map without "link" stores null and sets hasPendingToken to false, so
     * this reads null and getTracking is false.
     */
    var pendingToken: String? = null
        get() = if (hasPendingToken) field else null
            private set

    /** True while a deep link that arrived before MainActivity existed waits to be opened. */
    fun getTracking(): Boolean = hasPendingToken

    /**
     * Resets both values, so getTracking returns false until another attribution callback delivers
     * a link.
     */
    fun clearPendingToken() {
        pendingToken = null
        hasPendingToken = false
    }

    /**
     * Checked again on each read by passing this process's pid and the package name to
     * isAppProcess.
     */
    private val isMainProcess: Boolean
        get() = isAppProcess(android.os.Process.myPid(), packageName)

    override fun onCreate() {
        super.onCreate()
        if (isMainProcess) {
            // Must come before UmsAgent.init further down, which gets the application through
            // getInstance().
            instance = this

            // Without a handler, RxJava sends undeliverable errors to the thread's
            // uncaught-exception handler; this handler only logs them.
            RxJavaPlugins.setErrorHandler { throwable ->
                KLog.e("RxJavaPlugins ErrorHandler", throwable?.localizedMessage)
            }

            // Runs once per main process, since startKoin fails if Koin is already started; it
            // must come before any code that resolves these modules.
            KoinHolder.koinApplication = startKoin {
                androidLogger()
                androidContext(this@ValvazaApplication)
                modules(listOf(appModule, networkModule, localDataModule, repositoryModule, viewModelModule))
            }

            //LiveEventBus 初始化
            LiveEventBus.setEnabled(true)

            // AppsFlyer: a deep link that opens the app waits here until MainActivity opens it
            AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, object : AppsFlyerConversionListener {
                // Stores the "link" value and posts APPFLYER_NAVIGATION as true even when the link
                // is null, so listeners must check getTracking.
                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                    val link = data?.get("link")
                    pendingToken = link
                    hasPendingToken = link != null
                    LiveEventBus.post2(EventKey.APPFLYER_NAVIGATION, true)
                }

                // The other attribution results are ignored.
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {}

                override fun onConversionDataFail(error: String?) {}

                override fun onAttributionFailure(error: String?) {}
            }, this)
            AppsFlyerLib.getInstance().startTracking(this)

            //init Crash Handler
            CrashHandler.getInstance().init(this)

            //init LeakCanary
            LeakCanary.install(this)


            // Reset here; no data carries over across process restarts.
            readIds = ArrayList<Long>()
            // Set before KLog.init and UmsConstants read !isRelease; moved below them, both would
            // turn on debug mode.
            isRelease = true
            buildType = "RELEASE"
            //init DeviceInfo
            DeviceInfo.init(this)

            //init ApiSession
            ApiSession.init(this)

            //init Language
            LanguageUtils.init()

            //KLog
            KLog.init(!isRelease)
            //init LitePal
            LitePal.initialize(applicationContext)
            FFmpegUtil.init(this, false)

            FileDownloader.setup(this)
            // Evaluates to false because isRelease was set true above.
            UmsConstants.DebugEnabled = !isRelease
            UmsConstants.APP_NO = "4"

            //init PushSDK
            PushUtil.initPushByPhone(this)

            //init Twitter Sdk
            val authConfig = TwitterAuthConfig("",
                    "")
            Twitter.initialize(TwitterConfig.Builder(this).logger(DefaultLogger(Log.DEBUG))
                    .twitterAuthConfig(authConfig).debug(true).build())

            //Log 初始化
            EventLogger.init(applicationContext.filesDir.absolutePath)
            // Logged after EventLogger.init has given it the files directory.
            EventLogger.log(ActionEvent.openApp(System.currentTimeMillis()))

            //打开app UMS行为日志
            UmsAgent.init(getInstance(), UrlManager.getInstance().collectUrl, "")

            //init BehaviourManager
            BehaviourManager.getInstance()

            //app回到前台后 上传行为
            wakeBehaviour = BehaviourManager.createAppWakeMiniBehaviour()

            //app进入后台后 上传行为
            logoutBehaviour = BehaviourManager.createAppNewLogoutBehaviour()

            // In both branches, inBackground changes whatever the token state is.
            // onEnterForeground and onEnterBackground run only when a uuid exists.
            EventBusManager.getInstance().addListener(object : EventBusManager.AppStateListener {
                override fun onAppStateChanged(state: EventBusManager.AppState) {
                    //是否app切至前台
                    if (EventBusManager.AppState.IN_FOREGROUND == state) {
                        // Runs on every foreground switch, whether or not there is a token.
                        DeviceBehaviour.init(this@ValvazaApplication)
                        if (ApiSession.uuid == "" || ApiSession.uuid == null) {
                            hasToken = false
                        } else {
                            hasToken = true
                            onEnterForeground()
                        }
                        inBackground = false
                    } else {
                        // Same null-or-empty uuid rule as the foreground branch.
                        if (ApiSession.uuid == "" || ApiSession.uuid == null) {
                            hasToken = false
                        } else {
                            hasToken = true
                            //上传活跃用户数据
                            onEnterBackground()
                        }

                        inBackground = true
                    }
                }
            })

            // 初始化滑动返回
            SwipeBackManager.setUp(this)
            // 初始化LG View Pump
            AppInitializer.initViewPump()

            // The also block saves the registered instance so other code can reach it through
            // activityCallbacks.
            registerActivityLifecycleCallbacks(ActivityStackManager().also { activityCallbacks = it })

            DownloadImageConfigUtils.init(this)

            Places.initialize(applicationContext, "")
            //心跳定时上传
            val handlerThread = HandlerThread("heartBeatThread")
            handlerThread.start()

            // The callback keeps one HeartBeatBehaviour and reuses it on every tick.
            heartBeatHandler = Handler(handlerThread.looper, object : Handler.Callback {
                private val behaviour = HeartBeatBehaviour()

                override fun handleMessage(msg: Message): Boolean {
                    // While in the foreground it stamps the current time and posts; in the
                    // background the tick is skipped but the loop goes on.
                    if (!inBackground) {
                        behaviour.time = TimeUtils.getCurrentTime()
                        behaviour.postBehaviour(this@ValvazaApplication)
                    }
                    // Reschedules itself 4 * 60 * 1000 = 240000 ms (4 minutes) later, so after the
                    // first message the loop runs for the life of the process.
                    heartBeatHandler.sendMessageDelayed(Message(), (4 * 60 * 1000).toLong())
                    return true
                }
            })

            // First tick, which comes 4 minutes after startup rather than immediately.
            heartBeatHandler.sendMessageDelayed(Message.obtain(), (4 * 60 * 1000).toLong())
        }
        // Runs in every process, not only the main one.
        PushUtil.initNotificationChannel(this)
        // A helpdesk failure is logged and onCreate continues, so the image viewer below is still
        // initialized.
        try {
            HelpdeskManager.initChat(this, HelpdeskManager.getAppKey(), HelpdeskManager.getTenantId())
        } catch (e: Exception) {
            KLog.e(e)
        }

        // Uses the context from AppUtils, so it also runs in processes where instance was never
        // set.
        val imageLoader = GlideImageLoader.with(AppUtils.getAppContext())
        BigImageViewer.initialize(imageLoader)
    }

    override fun onTerminate() {
        super.onTerminate()
        LiveEventBus.clear()
        EventLogger.log(ActionEvent.quitApp(System.currentTimeMillis()))
        EventLogger.onAppTerminate()
        // A null token removes every pending message, which stops the heartbeat loop.
        heartBeatHandler.removeCallbacksAndMessages(null)
        BackTaskLoader.destroy()
    }

    /**
     * Both behaviours get the background time, but only the logout behaviour is posted here.
     */
    fun onEnterBackground() {
        wakeBehaviour?.setBackground_datetime(System.currentTimeMillis())
        logoutBehaviour?.setBackground_datetime(System.currentTimeMillis())
        logoutBehaviour?.postBehaviour(this)
        EventLogger.log(ActionEvent.appSwitchToBackground("", System.currentTimeMillis()))
    }

    /**
     * Mirrors onEnterBackground: both behaviours get the wake time, but only the wake behaviour is
     * posted.
     */
    fun onEnterForeground() {
        logoutBehaviour?.setWake_datetime(System.currentTimeMillis())
        wakeBehaviour?.setWake_datetime(System.currentTimeMillis())
        wakeBehaviour?.postBehaviour(this)
        EventLogger.log(ActionEvent.appBackFromBackground("", System.currentTimeMillis()))
    }

    companion object {

        private const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        /**
         * Holds the Application, which lives as long as the process, so the static reference
         * outlives no Activity.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: ValvazaApplication
            private set

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate or outside the
         * main process, because instance is lateinit.
         */
        fun getInstance(): ValvazaApplication {
            return instance
        }

        /**
         * getAppContext and getContext both delegate to AppApplication.getAppContext().
         */
        fun getAppContext(): Context = AppApplication.getAppContext()

        fun getContext(): Context = AppApplication.getAppContext()
    }

}
