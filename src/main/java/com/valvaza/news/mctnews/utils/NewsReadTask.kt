/*
 * Measures how long a news item is read and combines that with a progress value from a
 * ProgressListener to fill a CompletedView up to 100. When it reaches 100, the read task is
 * submitted for a coin reward. The usual path is: start, then fetchReadTimer when the state is
 * UNKOWN, which loads the interval and calls start again, then startProgressTimer ticking every
 * 500 ms, then submitReadTask. state and accumulatedTime carry progress across pauses: ON_STOP
 * disposes the timers, and ON_START resumes from the accumulated time. Timing runs only while the
 * user is logged in and a progressListener is set.
 */
package com.valvaza.news.mctnews.utils

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.socks.library.KLog
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctapi.ApiException
import com.valvaza.news.mctapi.ApiClient
import com.valvaza.news.mctmine.param.ReadNewsTaskParam
import com.valvaza.news.mctnews.detail.widget.CompletedView
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min

class NewsReadTask(val progressView: CompletedView, var taskId: Long) : LifecycleObserver {
    private var progressSubscription: Disposable? = null
    private var timerSubscription: Disposable? = null
    /**
     * Default 30 s. It is replaced by the server's intervalTime (in seconds) and then capped by
     * delayMillis when that is positive.
     */
    var intervalMillis = 30000L
    /**
     * -1 means no counting segment is running. stopTimers sets it back, so each restart measures a
     * new segment.
     */
    var startTime: Long = -1L
    private set
    /**
     * Despite the name, this multiplies the time-based percentage, while timeWeight multiplies the
     * listener's timeProgress (see the tick). Both change only through setWeights.
     */
    var progressWeight = 0.5f
    private set
    var timeWeight = 0.5f
    private set
    /**
     * progress view已显示时，是否在onStart时重新开始计数
     */
    var resumeOnStart = true
    /**
     * Volatile so that writes from lifecycle calls and from the subscribers are seen by the next
     * read.
     */
    @Volatile
    var state = ProgressState.UNKOWN
    /**
     * Total reading time in ms over all segments. It survives stopTimers and is cleared only by
     * reset.
     */
    var accumulatedTime = 0L
    var delayMillis = 0L
    var progressListener: ProgressListener? = null

    init {
        // Stays hidden until the server reports status 1.
        progressView.visibility = View.GONE
    }

    private fun startProgressTimer() {
        if (startTime < 0) {
            startTime = System.currentTimeMillis()
        }
        // A snapshot taken before this segment, so each tick computes snapshot + elapsed instead
        // of adding the elapsed time again and again.
        val time = accumulatedTime
        // The first tick fires at once, then every 500 ms.
        progressSubscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val currentTime = System.currentTimeMillis() - startTime
                    //时长部分的进度值，<=100
                    val timeProgress = (if (time + currentTime < intervalMillis) (time + currentTime) * 100f / intervalMillis.toFloat() else 100f)
                    //记录总时长
                    accumulatedTime = time + currentTime
                    // Example with weights 0.5/0.5, time part 50 and listener value 40: 25 + 20 =
                    // 45. The view fills only when the weighted sum reaches 100.
                    val weightPro = timeProgress * progressWeight + progressListener!!.timeProgress * timeWeight
                    progressListener?.onProgress(weightPro)
                    progressView.progress = weightPro
                    if (weightPro >= 100) {
                        // The COMPLETE check makes onFinish and the submit run once, even though
                        // later ticks can also be at or above 100.
                        if (state != ProgressState.COMPLETE) {
                            state = ProgressState.COMPLETE
                            progressListener?.onFinish()
                            submitReadTask()
                        }
                    }
                }, ProgressErrorHandler)
    }

    /**
     * Errors are only logged. After an error the interval subscription ends, and counting stops
     * until start is called again.
     */
    private object ProgressErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            KLog.e(t)
        }

    }


    private fun fetchReadTimerOnce() {
        fetchReadTimer(true)
    }

    /**
     * 拉取阅读计时配置，startTimer为true时获取后开始计时
     */
    private fun fetchReadTimer(startTimer: Boolean) {
        //登录情况下才拉取
        if (!UserSession.isLoggedIn()) {
            return
        }
        timerSubscription = ApiClient.getInstance().newsApi.readTimer(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is handled only when the outer state is 1. Status 0 marks the
                    // task hidden, and status 1 shows the view and configures the interval.
                    if (it.state == 1) {
                        when (it.result.status) {
                            0 -> state = ProgressState.HIDE
                            1 -> {
                                progressView.visibility = View.VISIBLE
                                state = ProgressState.SHOW
                                val intervalTime = it.result.intervalTime
                                if (intervalTime != null) {
                                    // Seconds to ms: 20 becomes 20000.
                                    intervalMillis = intervalTime.toInt() * 1000L
                                }
                                if (delayMillis > 0) {
                                    // Example: delayMillis 10000 with an interval of 20000 leaves
                                    // 10000.
                                    intervalMillis = min(delayMillis, intervalMillis)
                                }
                                if (startTimer) {
                                    // The state is now SHOW, so this call of start goes straight
                                    // to startProgressTimer.
                                    start()
                                }
                            }
                        }
                    }
                }, FetchErrorHandler)

    }


    /**
     * Returns silently without network or login; nothing retries on its own.
     */
    fun submitReadTask() {
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
            return
        }
        //登录情况下才提交
        if (!UserSession.isLoggedIn()) {
            return
        }
        val param = ReadNewsTaskParam(taskId)
        ApiClient.getInstance().mineJavaApi.readNewsTask(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.state == 1) {
                        // The success dialog goes on the current top activity, taken from the
                        // application's activity callbacks, and is skipped when there is none.
                        val activity = (AppUtils.getContext().applicationContext as ValvazaApplication).activityCallbacks?.topActivity
                        if (activity != null) {
                            val dialog = ReadNewsSuccessDialog(activity)
                            dialog.setCoins(it.result)
                            dialog.showCentered()
                        }
                    }
                    // State 40105 is treated like success here: the view is hidden and all
                    // counting stops.
                    if (it.state == 1 || it.state == 40105) {
                        progressView.visibility = View.GONE
                        stopTimers()
                    }
                    if (it.state != 1 && !TextUtils.isEmpty(it.client_msg)) {
                        AppUtils.showToast(it.client_msg)
                    }
                }, SubmitErrorHandler)
    }

    fun submitIfComplete(goLogin: Boolean) {
        // Submits only when goLogin is true and the visible view already shows at least 100.
        if (goLogin && progressView.visibility == View.VISIBLE && progressView.getProgress() >= 100) {
            submitReadTask()
        }
    }

    fun fetchTimerForeground() {
        // Refreshes the state and interval without starting the counter.
        fetchReadTimer(false)
    }

    fun reset() {
        stopTimers()
        progressView.visibility = View.GONE
        // Back to UNKOWN, so the next start fetches the configuration again.
        state = ProgressState.UNKOWN
        progressView.setProgress(0f)
        accumulatedTime = 0
        delayMillis = 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartView() {
        // With UNKOWN nothing has been fetched yet, so the first fetch must come from an explicit
        // start and not from ON_START.
        if (state != ProgressState.UNKOWN && resumeOnStart) {
            start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopView() {
        // Only pauses; accumulatedTime keeps the progress made so far.
        stopTimers()
    }

    fun setWeights(progressWeight: Float, timeWeight: Float) {
        this.progressWeight = progressWeight
        this.timeWeight = timeWeight
    }

    fun start() {
        // Stopping first means repeated start calls never leave two intervals running, and it
        // gives a fresh startTime.
        stopTimers()
        //登录情况下才进行计时
        if (!UserSession.isLoggedIn()) {
            return
        }
        if (this.progressListener == null) {
            return
        }
        // UNKOWN fetches the configuration, SHOW resumes counting, and HIDE or COMPLETE only hide
        // the view.
        if (state == ProgressState.UNKOWN) {
            fetchReadTimerOnce()
        } else if (state != ProgressState.HIDE && state != ProgressState.COMPLETE) {
            startProgressTimer()
        } else {
            progressView.visibility = View.GONE
        }
    }

    /** Counting pauses while the network is down; the caller starts it again once it is back. */
    fun onNetworkChanged(connected: Boolean) {
        // A connected value does nothing here.
        if (!connected) stopTimers()
    }

    fun stopTimers() {
        progressSubscription?.dispose()
        timerSubscription?.dispose()
        progressSubscription = null
        timerSubscription = null
        // accumulatedTime is left untouched, so the next segment continues from it.
        startTime = -1
    }


    private object SubmitErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            KLog.e(t)
        }

    }

    private object FetchErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
            if (t is ApiException) {
                val bean = t.baseBean
                if (bean != null) {
                    //清空用户信息
                    if (bean.state == 1010 || bean.state == 1302) {
                        UserSession.clear()
                    }
                    if (!TextUtils.isEmpty(bean.client_msg)) {
                        AppUtils.showToastMessage(bean.client_msg)
                    }
                }
            }
        }
    }

    interface ProgressListener {
        /**
         * The listener's own percentage (0–100), weighted by timeWeight on every tick.
         */
        val timeProgress: Float
        fun onFinish()
        fun onProgress(current: Float)
    }

    enum class ProgressState {
        UNKOWN, SHOW, HIDE, COMPLETE
    }
}
