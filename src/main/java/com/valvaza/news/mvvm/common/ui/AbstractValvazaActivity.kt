/*
 * Base activity that ties lifecycle callbacks to screen event logging, EventBus registration, the
 * activity task list and status bar styling, and turns ViewModel page states into StateView
 * loading, empty and retry screens. setContentView(layoutId) runs the setup chain in order: the
 * pre-content hook, layout inflation, ButterKnife binding, then injection of a StateView into the
 * container named by stateViewContainerResId. When the StateView inflates its empty or retry
 * layout, the inflate listener fills in text, guide description, header visibility and back
 * buttons from the protected fields. Those fields are read at inflate time, not when assigned.
 * onCreate/onDestroy pair the task-list add and remove and the previous-page stop and resume, and
 * onStart/onStop pair page registration.
 */
package com.valvaza.news.mvvm.common.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import app.base.BaseActivity
import app.state.PageState
import app.viewmodel.BaseViewModel
import butterknife.ButterKnife
import butterknife.Unbinder
import com.github.nukc.stateview.StateView
import com.jaeger.statusbar.StatusBarUtil
import com.valvaza.news.mctbase.EventBusManager
import com.valvaza.news.mctbase.LocaleContextWrapper
import com.valvaza.news.mctbase.widget.SystemBarTheme
import com.valvaza.news.mctutils.AppInitializer
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import com.valvaza.news.mvvm.common.manager.ActivityTaskManager
import com.valvaza.news.mvvm.common.manager.SwipeBackManager
import com.valvaza.news.mvvm.common.manager.findSwipeWrapper
import com.valvaza.news.mvvm.common.manager.isSlide
import com.valvaza.news.badge.util.BadgeUtils
import com.valvaza.newslite.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.greenrobot.eventbus.EventBus

/**
 * Also answers the swipe-back filter check through isSupportSwipeBack, which returns true unless a
 * subclass overrides it.
 */
abstract class AbstractValvazaActivity<VM : BaseViewModel> : BaseActivity<VM>(), SwipeBackManager.SwipeBackFilterChecker {
    protected var isEmptyViewHeaderVisible: Boolean = false
    protected var isErrorViewHeaderVisible: Boolean = false
    @IdRes
    protected open var stateViewContainerResId: Int = -1
    @IdRes
    protected var emptyViewTextDescResId: Int = -1
    @IdRes
    protected var emptyViewIconResId: Int = -1
    /**
     * Assigned only in setContentView(layoutId); onDestroy unbinds it only when that overload
     * was called.
     */
    private lateinit var unbinder: Unbinder
    protected var stateView: StateView? = null
    /**
     * Read in onStart to register and again in onDestroy to unregister, so it should not change
     * between the two.
     */
    protected open var registerEventBus = false
    /**
     * Read only by setStateViewResource to pick the black loading layout over the default one.
     */
    protected open var isBlackLoadingViewStyle = false

    @CallSuper
    override fun setContentView(@LayoutRes layResID: Int) {
        initBeforeSetContentView()
        super.setContentView(layResID)
        unbinder = ButterKnife.bind(this)
        initStateView()
        initSDK()
    }

    /**
     * Default action of the empty-page header back button; override to change it without affecting
     * the retry header, which always finishes.
     */
    protected fun onEmptyHeaderBackClick(){
        finish()
    }

    private fun initStateView() {
        if (stateViewContainerResId > 0) {
            val container = findViewById<View>(stateViewContainerResId)
            stateView = StateView.inject(container)
            stateView?.let {
                // Layouts are chosen before the listener is attached and before any state is
                // shown, so the first show inflates the layouts picked here or by an override.
                setStateViewResource()
                it.setOnInflateListener(object : StateView.OnInflateListener {
                    override fun onInflate(stateType: Int, view: View?) {
                        view?.let { inflateView ->
                            when (stateType) {
                                // 空白页
                                0 -> {
                                    val textView: TextView? = inflateView.findViewById(R.id.textView)
                                    emptyViewTextDescResId.takeIf { it > 0 }
                                        ?.let {
                                            textView?.setText(it)
                                        }

                                    // 空白页详解区域
                                    inflateView.findViewById<TextView>(R.id.tv_empty_guide_desc)
                                        ?.run {
                                            // Shown only when the subclass fills the text and
                                            // returns true; the default false hides the view.
                                            visibility = if (setEmptyViewTextGuideDesc(this)) View.VISIBLE else View.GONE
                                        }

                                    // 空白页点击刷新区域
                                    inflateView.findViewById<TextView>(R.id.tv_click_no_data)
                                        ?.run {
                                            // Lets a subclass attach text or a click action to the
                                            // no-data area; the default does nothing.
                                            onEmptyStateNoDataClickSetUp(this)
                                        }

                                    // 空白页顶栏区域显隐
                                    val mLlEmptyViewHeader =
                                        inflateView.findViewById<View>(R.id.ll_empty_view_header)
                                    // Uses the flag's value at inflate time; setting it later does
                                    // not change an already inflated header.
                                    mLlEmptyViewHeader?.isVisible = isEmptyViewHeaderVisible

                                    // 空白页顶栏区域返回按钮
                                    val mIvEmptyViewHeaderBack =
                                        inflateView.findViewById<ImageView>(R.id.iv_empty_view_header_back)

                                    // 空白页顶栏自定义图标
                                    if (emptyViewIconResId > 0 && mIvEmptyViewHeaderBack != null) {
                                        // Needs both a positive icon id and the back view to exist
                                        // in the layout.
                                        mIvEmptyViewHeaderBack.setImageResource(emptyViewIconResId)
                                    }

                                    mIvEmptyViewHeaderBack?.setOnClickListener {
                                        onEmptyHeaderBackClick()
                                    }
                                }
                                // 重试页
                                1 -> {
                                    val mLlErrorViewHeader = inflateView.findViewById<View>(R.id.ll_error_view_header)
                                    mLlErrorViewHeader?.isVisible = isErrorViewHeaderVisible
                                    val mIvErrorViewHeaderBack = inflateView.findViewById<View>(R.id.iv_error_view_header_back)
                                    mIvErrorViewHeaderBack?.setOnClickListener {
                                        // Unlike the empty header, the retry header's back button
                                        // goes straight to finish() with no overridable hook.
                                        finish()
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Hook for the empty-page guide text: fill the given view and return true to make it visible.
     */
    open fun setEmptyViewTextGuideDesc(tvEmptyGuideDesc: TextView): Boolean {
        return false
    }

    override fun showMessage(msg: String) {
        AppUtils.showToast(msg)
    }

    override fun showMessage(msgResId: Int) {
        AppUtils.showToastRes(msgResId)
    }

    @CallSuper
    override fun onBackPressed() {
        // Logged before default handling, so the event is recorded even when super finishes the
        // activity.
        EventLogger.log(ActionEvent.onBackPressed(javaClass.simpleName, System.currentTimeMillis()))
        super.onBackPressed()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removed again in onDestroy.
        ActivityTaskManager.addActivity(this)
        // Paired with resumePrePage in onDestroy through the same hook, so an override must return
        // the same value at both times for stop and resume to match.
        if (isTranslucentThemeCallPrePageToStop()) {
            EventBusManager.getInstance().stopPrePage()
        }
        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier, on
        // every activity creation.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .build()
        )
        EventLogger.log(ActionEvent.screenIn(javaClass.simpleName, System.currentTimeMillis()))

        // The default true gives dark status bar text; subclasses override this or
        // changeStatusBarTextColor.
        if (isBlackStatusBarTextColor()) {
            changeStatusBarTextColor(true)
        } else {
            changeStatusBarTextColor(false)
        }
    }

    protected open fun isBlackStatusBarTextColor(): Boolean = true

    protected open fun onEmptyStateNoDataClickSetUp(textView: TextView) {}

    protected open fun isTranslucentThemeCallPrePageToStop(): Boolean = false

    protected open fun changeStatusBarTextColor(isBlack: Boolean) {
        if (isBlack) {
            SystemBarTheme.StatusBarTextColorUtils.setDarkText(this)
        } else {
            SystemBarTheme.StatusBarTextColorUtils.setLightText(this)
        }
    }

    @CallSuper
    override fun onDestroy() {
        // Unregisters only when the flag is set, matching the registration done in onStart.
        if (registerEventBus) {
            EventBus.getDefault().unregister(this)
        }
        // Skipped if setContentView(layoutId) was never called, because unbinder is lateinit.
        if (this::unbinder.isInitialized) {
            this.unbinder.unbind()
        }
        if (isTranslucentThemeCallPrePageToStop()) {
            EventBusManager.getInstance().resumePrePage()
        }
        // Task-list removal and the screen-out event happen before super.onDestroy.
        ActivityTaskManager.removeActivity(this)
        EventLogger.log(ActionEvent.screenOut(javaClass.simpleName, System.currentTimeMillis()))
        super.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        EventLogger.log(ActionEvent.screenPause(javaClass.simpleName, System.currentTimeMillis()))
    }

    /**
     * setContentView 方法之前调用
     */
    protected fun initBeforeSetContentView() {}

    /**
     * Every resume refreshes the language, prepares the activity, clears the launcher badge and
     * logs a resume event.
     */
    override fun onResume() {
        super.onResume()
        LanguageUtils.refreshLanguage()
        AppInitializer.prepareActivity(this)
        //清空app角标数字
        BadgeUtils.clearBadge(this)
        EventLogger.log(ActionEvent.screenResume(javaClass.simpleName, System.currentTimeMillis()))
    }

    open fun setStateViewResource() {
        stateView?.let {
            // Overriding this replaces all three layouts at once; it does nothing while stateView
            // is null.
            it.setLoadingResource(if (isBlackLoadingViewStyle) R.layout.view_loading_black else R.layout.view_loading)
            it.setEmptyResource(R.layout.layout_news_empty)
            it.setRetryResource(R.layout.layout_no_net_retry)
        }
    }

    protected fun setStatusBarColor(@ColorInt color: Int) {
        StatusBarUtil.setColor(this, color, 0)
    }

    protected fun setSwipeBackStatusBarColor(@ColorInt color: Int) {
        StatusBarUtil.setColorForSwipeBack(this, color, 0)
    }

    protected fun setStatusTranslucent() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // onStop does not unregister from EventBus, so onStart can run again while still
        // registered; the isRegistered check avoids registering twice.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Undone by unregisterPage in onStop, so a page is registered only while started.
        EventBusManager.getInstance().registerPage(this)
    }

    @CallSuper
    override fun onStop() {
        EventBusManager.getInstance().unregisterPage(this)
        super.onStop()
    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    /**
     * A null or unlisted state, or a missing StateView, leaves the current view unchanged.
     */
    override fun onPageStateChange(state: PageState?) {
        if (stateView == null) {
            return
        }
        when (state) {
            PageState.Content -> {
                stateView?.showContent()
            }
            PageState.Empty -> {
                stateView?.showEmpty()
            }
            PageState.Error -> {
                stateView?.showRetry()
            }
            PageState.Loading -> {
                stateView?.showLoading()
            }
            else -> {}
        }
    }

    /**
     * Returns false when there is no swipe wrapper or when a NullPointerException is thrown while
     * checking.
     */
    fun isSliding(): Boolean {
        try {
            val mWrapper = findSwipeWrapper() ?: return false
            return mWrapper.isSlide()
        } catch (ignored: NullPointerException) {

        }
        return false
    }

    private fun initSDK() {
    }

    override fun attachBaseContext(newBase: Context) {
        // On KitKat and later the locale-adjusted context is the one wrapped by ViewPump, so
        // inflation sees both the locale and the ViewPump wrapping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localeContext = LocaleContextWrapper.createLocaleContext(newBase)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(localeContext))
        } else {
            LocaleContextWrapper.createLocaleContext(newBase)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
        }
    }
}
