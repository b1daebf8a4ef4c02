/*
 * Base fragment that logs screen lifecycle events, optionally registers on EventBus, binds
 * ButterKnife to the root view from super.onCreateView, and maps ViewModel page states to a
 * StateView. The StateView container comes from bindStateViewContainer(rootView); the default null
 * leaves stateView null, so page state changes are ignored. When the empty layout inflates, the
 * listener applies the text resource, the guide description hook and the empty image hook. onStart
 * registers on EventBus when registerEventBus is set, and onDestroy unregisters and releases the
 * ButterKnife binding.
 */
package com.valvaza.news.mvvm.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import app.base.BaseFragment
import app.state.PageState
import app.viewmodel.BaseViewModel
import butterknife.ButterKnife
import butterknife.Unbinder
import com.github.nukc.stateview.StateView
import com.valvaza.news.mctutils.AppInitializer
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import com.valvaza.newslite.R
import org.greenrobot.eventbus.EventBus

abstract class AbstractValvazaFragment<VM : BaseViewModel> : BaseFragment<VM>() {
    /**
     * Set only when super.onCreateView returns a view; onDestroy unbinds it only when it was set.
     */
    private lateinit var unbinder: Unbinder
    /**
     * Stays null unless bindStateViewContainer returns a view.
     */
    protected var stateView: StateView? = null
    @IdRes
    var emptyViewTextDescResId: Int = -1
    /**
     * Must be set before onStart to take effect, and onDestroy unregisters only while it is still
     * true.
     */
    protected var registerEventBus: Boolean = false

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null root view skips binding and StateView setup, leaving unbinder uninitialised and
        // stateView null.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.run {
            unbinder = ButterKnife.bind(this@AbstractValvazaFragment, this)
            initStateView(this)
        }
        return rootView
    }

    /**
     * Hook returning the view that StateView is injected into; returning null disables all
     * page-state views for this fragment.
     */
    protected open fun bindStateViewContainer(rootView: View): View? = null

    /**
     * 初始化状态容器布局
     *
     * @param rootView 根部容器
     */
    private fun initStateView(rootView: View) {
        val containerView = bindStateViewContainer(rootView)
        containerView?.run {
            stateView = StateView.inject(this)
            stateView?.let {
                // Fixed layouts: unlike the activity, there is no black loading style or
                // overridable resource method.
                it.setLoadingResource(R.layout.view_loading)
                it.setEmptyResource(R.layout.layout_news_empty)
                it.setRetryResource(R.layout.layout_no_net_retry)
                it.setOnInflateListener(object : StateView.OnInflateListener {
                    override fun onInflate(stateType: Int, view: View?) {
                        view?.run {
                            // Only the empty layout (type 0) is customised; the retry layout gets
                            // no header or back-button setup here.
                            when (stateType) {
                                // 空白页
                                0 -> {
                                    val textView: TextView? = view.findViewById(R.id.textView)
                                    emptyViewTextDescResId.takeIf { it > 0 }
                                        ?.let {
                                            textView?.setText(it)
                                        }
                                    view.findViewById<TextView>(R.id.tv_empty_guide_desc)
                                        ?.run {
                                            // Visible only when the subclass fills the text and
                                            // returns true; the default false hides it.
                                            visibility = if (setEmptyViewTextGuideDesc(this)) View.VISIBLE else View.GONE
                                        }
                                    view.findViewById<ImageView>(R.id.iv_empty_image)
                                        ?.run {
                                            // Hook for the empty-page image; the default leaves
                                            // the layout's image unchanged.
                                            setEmptyImage(this)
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

    open fun setEmptyImage(ivEmptyImage: ImageView) {
    }

    override fun showMessage(msg: String) {
        AppUtils.showToast(msg)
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

    open fun setEmptyViewTextGuideDesc(tvEmptyGuideDesc: TextView): Boolean {
        return false
    }

    override fun onBackPressedHandle(): Boolean {
        // Logs the back press, then returns whatever super decides about handling it.
        EventLogger.log(ActionEvent.onBackPressed(javaClass.simpleName, System.currentTimeMillis()))
        return super.onBackPressedHandle()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.log(ActionEvent.screenIn(javaClass.simpleName, System.currentTimeMillis()))
    }

    @CallSuper
    override fun onDestroy() {
        // The ButterKnife binding is released here in onDestroy, after super, not in
        // onDestroyView, which only calls super.
        super.onDestroy()
        if (this::unbinder.isInitialized) {
            this.unbinder.unbind()
        }
        if (registerEventBus) {
            EventBus.getDefault().unregister(this)
        }
        EventLogger.log(ActionEvent.screenOut(javaClass.simpleName, System.currentTimeMillis()))
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        EventLogger.log(ActionEvent.screenPause(javaClass.simpleName, System.currentTimeMillis()))
    }

    override fun onResume() {
        super.onResume()
        LanguageUtils.refreshLanguage()
        // Skipped when the fragment is not attached and activity is null.
        activity?.let {
            AppInitializer.prepareActivity(it)
        }
        EventLogger.log(ActionEvent.screenResume(javaClass.simpleName, System.currentTimeMillis()))
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Nothing in this class unregisters on onStop, so onStart can repeat while still
        // registered; the check avoids registering twice.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
