package com.valvaza.news.mvvm.common.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import app.mvvm.core.base.BaseFragment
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

abstract class AbsValvazaLazyFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    protected var stateView: StateView? = null

    protected open var registerEventBus = false

    /**
     * 抽出emptyView文案，设置对应的文字
     */
    @IdRes
    var emptyViewTextDescResId = -1

    private var mProgressDialog: ProgressDialog? = null

    protected lateinit var unbinder: Unbinder

    protected open fun bindStateViewContainer(rootView: View): View? = null

    open fun setEmptyViewTextGuideDesc(tvEmptyGuideDesc: TextView) = false

    open fun setEmptyImage(ivEmptyImage: ImageView) {
    }

    open fun hideProgressDialog() {
        mProgressDialog?.dismiss()
    }

    open fun initStateInflateListener(stateView: StateView) {
        stateView.setOnInflateListener(object : StateView.OnInflateListener {
            override fun onInflate(status: Int, view: View?) {
                // Runs each time StateView inflates a state layout; only the empty layout (status
                // 0) is customised here, loading and retry layouts are left as inflated.
                view?.let {
                    // 0 is the empty view type
                    if (status == 0) {
                        val emptyViewText = it.findViewById<TextView?>(R.id.textView)
                        // Zero or a negative id keeps the layout's own text; the default of -1
                        // never overrides it.
                        val lastResId = emptyViewTextDescResId.takeIf { it > 0 }
                        lastResId?.let { resId -> emptyViewText?.setText(resId) }
                        val emptyViewMore: TextView? =
                            it.findViewById(R.id.tv_empty_guide_desc)
                        // The guide line stays hidden unless the subclass override fills it in and
                        // returns true, so the default false keeps it GONE.
                        emptyViewMore?.let { guideDesc ->
                            guideDesc.visibility =
                                if (!setEmptyViewTextGuideDesc(guideDesc)) View.GONE else View.VISIBLE
                        }
                        val emptyIcon: ImageView? = it.findViewById(R.id.iv_empty_image)
                        emptyIcon?.let { imageView -> setEmptyImage(imageView) }
                    }
                }
            }
        })
    }

    open fun initStateView(rootView: View) {
        // Without a container from the subclass no StateView is created, stateView stays null and
        // page state changes are ignored.
        this.bindStateViewContainer(rootView)?.also {
            this.stateView = StateView.inject(it)
            this.stateView?.let { stateView ->
                this.setStateViewResource()
                this.initStateInflateListener(stateView)
            }
        }
    }

    override fun onBackPressedHandle(): Boolean {
        EventLogger.log(ActionEvent.onBackPressed(this::class.java.simpleName, System.currentTimeMillis()))
        return super.onBackPressedHandle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.log(
            ActionEvent.screenIn(
                this::class.java.simpleName,
                System.currentTimeMillis()
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding and StateView setup only happen when the base class returned a view; a null view
        // leaves unbinder uninitialised.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            this.unbinder = ButterKnife.bind(this, it)
            this.initStateView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check covers a fragment destroyed without ever creating a view, where
        // reading lateinit unbinder would throw.
        if (this::unbinder.isInitialized) {
            this.unbinder.unbind()
        }
        // Unregisters on destroy while onStart registers; the isRegistered guard in onStart stops
        // a second register on each restart.
        if (this.registerEventBus) {
            EventBus.getDefault().unregister(this)
        }
        EventLogger.log(
            ActionEvent.screenOut(
                this::class.java.simpleName,
                System.currentTimeMillis()
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageStateChange(pageState: PageState?) {
        // With no StateView every page state, including null, is a no-op.
        stateView?.also {
            when (pageState) {
                PageState.Loading -> {
                    it.showLoading()
                }
                PageState.Content -> {
                    it.showContent()
                }
                PageState.Error -> {
                    it.showRetry()
                }
                PageState.Empty -> {
                    it.showEmpty()
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LanguageUtils.applyLanguage()
        AppInitializer.prepareActivity(getActivity());
        EventLogger.log(
            ActionEvent.screenResume(
                javaClass.simpleName,
                System.currentTimeMillis()
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart but unregistering only in onDestroy keeps events flowing while
        // the fragment is stopped.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 设置各种View必传的
     */
    open fun setStateViewResource() {
        this.stateView?.setLoadingResource(R.layout.view_loading)
        this.stateView?.setEmptyResource(R.layout.layout_news_empty)
        this.stateView?.setRetryResource(R.layout.layout_no_net_retry)
    }

    override fun showMessage(msg: String) {
        AppUtils.showToast(msg)
    }

    open fun showProgressDialog(): ProgressDialog? {
        // One dialog per fragment is reused; after the first call the message stays as first set,
        // even if a different resId is passed later.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(
                activity,
                "", AppUtils.getString(com.chad.library.R.string.loading)
            )
            // Cancelable so back dismisses it; hideProgressDialog on an already dismissed dialog
            // is harmless.
            mProgressDialog!!.setCancelable(true)
        }
        mProgressDialog!!.show()
        return mProgressDialog
    }

    open fun showProgressDialog(resId: Int): ProgressDialog? {
        if (mProgressDialog == null) {
            // Shares the single cached dialog with the no-arg version, so resId only applies when
            // no dialog exists yet.
            mProgressDialog = ProgressDialog.show(activity, "", AppUtils.getString(resId))
            mProgressDialog!!.setCancelable(true)
        }
        mProgressDialog!!.show()
        return mProgressDialog
    }
}
