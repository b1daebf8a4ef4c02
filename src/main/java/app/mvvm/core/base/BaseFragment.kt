package app.mvvm.core.base

import androidx.fragment.app.Fragment
import app.viewmodel.BaseViewModel

/**
 * The lazy-loading MVVM fragment: app.base.BaseFragment whose data loads the first time the page
 * is shown ([lazyLoadData]) rather than when it is created; [onVisible] and [onInvisible] follow
 * each time the page comes into or leaves view (resume/pause, shown/hidden, pager selection).
 */
abstract class BaseFragment<VM : BaseViewModel> : app.base.BaseFragment<VM>() {

    private var lazyLoaded = false

    private var shown = false

    /** Loads the page's data, once, when it first becomes visible. */
    protected abstract fun lazyLoadData()

    /** Called each time the page comes into view. */
    protected open fun onVisible() {
    }

    /** Called each time the page leaves view. */
    protected open fun onInvisible() {
    }

    /** Colours the status bar for this page; called by tab pages when their activity is created. */
    protected open fun setFragmentStatusBarColor() {
    }

    override fun initData() {
    }

    @Suppress("DEPRECATION")
    private fun isPageVisible(): Boolean = isResumed && !isHidden && userVisibleHint

    private fun dispatchVisibility() {
        val visible = isPageVisible()
        if (visible == shown) return
        shown = visible
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true
                lazyLoadData()
            }
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibility()
    }

    override fun onPause() {
        super.onPause()
        dispatchVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisibility()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
        shown = false
    }
}
