/*
 * Hosts the dynamic news list as a child fragment under a top search bar. When the base class
 * calls lazyLoadData, it adds a NewsDynamicFragment to its container and asks the search view for
 * guess words. Each resume posts a RefreshEvent, and each time the tab becomes visible it posts a
 * VisibilityEvent only if the "dynamic" list needs an auto refresh.
 */
package com.valvaza.news.mvvm.module.dynamic

import android.view.View
import butterknife.BindView
import com.valvaza.news.event4.RefreshEvent
import com.valvaza.news.mctbase.widget.TopSearchView
import com.valvaza.news.mctnews.list.fragment.NewsDynamicFragment
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.video.event.VisibilityEvent
import app.event.LiveEventBus
import app.viewmodel.EmptyViewModel
import com.valvaza.newslite.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 动态tab Fragment
 */
class DynamicTabFragment : AbstractTabFragment<EmptyViewModel>() {

    @BindView(R.id.topSearchView)
    lateinit var topSearchView: TopSearchView

    override val viewModel: EmptyViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_news_dynamic_container

    override fun isAttachTheme(): Boolean = false

    override fun lazyLoadData() {
        val containerFragment = NewsDynamicFragment()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.ll_news_dynamic_container, containerFragment)
        // The add runs synchronously, so the child fragment is attached before the guess-word
        // request, and it does not throw if state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss()
        topSearchView.getGuessWords()
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initView(rootView: View) {
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, whether or not this tab is the one shown.
        RefreshEvent.post()
    }

    override fun onVisible() {
        super.onVisible()
        // The "dynamic" key selects which list's auto-refresh setting is checked.
        if (needAutoRefreshForList("dynamic")) {
            VisibilityEvent.post(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
