/*
 * A tab fragment base that prepares the activity theme on attach, calls a status bar hook once the
 * activity is created, and decides whether a list has gone more than an hour without a refresh.
 * Exceptions from the theme and status bar steps are swallowed.
 */
package com.valvaza.news.mvvm.common.ui

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import app.viewmodel.BaseViewModel
import com.valvaza.news.mctbase.FragmentBackHandler
import com.valvaza.news.mctutils.AppInitializer
import com.valvaza.news.mctutils.PreferenceUtils

abstract class AbstractTabFragment<VM : BaseViewModel> : AbsValvazaLazyFragment<VM>(), FragmentBackHandler {

    /**
     * 是否主题染色
     */
    protected open fun isAttachTheme(): Boolean {
        return true
    }


    /**
     * For example, a stored time 90 minutes old gives 5,400,000 ms, which is over one hour, so the
     * result is true; with no context the result is false. The stored value is read only.
     */
    protected fun needAutoRefreshForList(key: String): Boolean {
        return this.context?.let {
            val now = System.currentTimeMillis()
            // Each list keeps its own timestamp, stored under this prefix followed by the caller's
            // key.
            val lastRefreshTime = PreferenceUtils.getNoClearLong(it, "list_auto_refresh_time_millis_$key")
            now - lastRefreshTime > DateUtils.HOUR_IN_MILLIS
        } ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            setFragmentStatusBarColor()
        } catch (e: Exception) {

        }
    }


    override fun onAttach(context: Context) {
        // This runs before super.onAttach, and returning false skips the theme preparation.
        if (isAttachTheme()) {
            try {
                AppInitializer.prepareActivity(activity)
            } catch (e: Exception) {

            }
        }
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The empty default means the call in onActivityCreated does nothing unless a subclass
     * overrides it.
     */
    override fun setFragmentStatusBarColor(){


    }
}
