/*
 * Two flags carry this class's state: lazyLoaded guards the one-time load and is cleared with the
 * view, while isPageVisible follows resume and pause for callers outside.
 */
package app.mvvm.core.base

import app.viewmodel.BaseViewModel

/**
 * Lazy-loading MVVM base fragment (AbsValvazaLazyFragment and its subclasses). It is app.base.BaseFragment plus a one-time [lazyLoadData] run the first time the
 * fragment is resumed, and [onVisible] / [onInvisible] on each resume / pause.
 */
abstract class BaseFragment<VM : BaseViewModel> : app.base.BaseFragment<VM>() {

    /**
     * Cleared in onDestroyView, so a fragment whose view is built again loads its data once more
     * on the next resume.
     */
    private var lazyLoaded = false

    /** True between onResume and onPause: the page is on screen. */
    var isPageVisible = false
        private set

    /** Loads the page's data the first time the fragment becomes visible. */
    protected abstract fun lazyLoadData()

    /** The fragment was resumed (shown). */
    open fun onVisible() {
    }

    /** The fragment was paused (hidden). */
    open fun onInvisible() {
    }

    /**
     * Overridden empty so the base class's initData step loads nothing; loading goes only through
     * lazyLoadData.
     */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before lazyLoadData runs, so a load that throws is not retried on the
        // next resume.
        if (!lazyLoaded) {
            lazyLoaded = true
            lazyLoadData()
        }
        // Set after lazyLoadData, so during the first load isPageVisible is still false.
        isPageVisible = true
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        isPageVisible = false
        onInvisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
    }
}
