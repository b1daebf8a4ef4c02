/*
 * Supplies a pull-to-refresh header for a SmartRefreshLayout: a lazily inflated view with a status
 * text, an image and a frame animation. The layout's callbacks drive it. getView builds the view
 * and binds the lateinit fields, and onStartAnimator shows the container and starts the animation.
 * onStateChanged swaps the status text for pull, release and refreshing, and onFinish stops the
 * animation and shows the success or failure text. The lateinit views are bound only in getView,
 * so that call must come before any other callback uses them.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import app.util.setVisible
import com.chaychan.uikit.UIUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

class ValvazaRefreshHeader : FrameLayout, RefreshHeader {

    private lateinit var headerLoadingAd: AnimationDrawable

    //头部status 状态
    private lateinit var headerStatusTv: TextView
    private lateinit var ivHeaderImage: ImageView

    //头部动画Iv
    private lateinit var loadingAnimIv: ImageView
    private lateinit var llRefreshContaner: View
    private var pullDownRefreshText: String
    /**
     * Finish texts start null and have no resource default; unless a setter is called, onFinish
     * sets the status text to null, so it shows nothing.
     */
    private var refreshFinishFailedText: String? = null
    private var refreshFinishText: String? = null

    //刷新的View
    private var refreshHeaderView: View? = null
    private var releaseRefreshText: String
    private var refreshingText: String
    private var mContext: Context? = null
    private val mLoadMoreBackgroundColorRes = -1
    private val mLoadMoreBackgroundDrawableRes = -1
    /**
     * -1 means unset; the resource is applied only when getView first inflates the header, so
     * setting it afterwards does not change an existing view.
     */
    protected var mRefreshViewBackgroundColorRes = -1
    protected var refreshViewBackgroundDrawableRes = -1

    /**
     * These hard-coded defaults run before either constructor body, so initView's string resources
     * replace them.
     */
    init {
        pullDownRefreshText = "下拉推荐"
        releaseRefreshText = "松开推荐"
        refreshingText = "正在拉取新资讯"
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        pullDownRefreshText = AppUtils.getString(R.string.refresh_pull_down_text)
        releaseRefreshText = AppUtils.getString(R.string.refresh_release_text)
        refreshingText = AppUtils.getString(R.string.refresh_ing_text)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        if (refreshHeaderView == null) {
            // Inflated once with no parent; every later call returns this same view.
            refreshHeaderView = View.inflate(mContext, R.layout.refresh_header_layout, null)
            llRefreshContaner = refreshHeaderView!!.findViewById(R.id.ll_refresh_container)
            refreshHeaderView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Transparent is the base. A color resource replaces it, and a drawable resource
            // applied afterwards wins if both are set.
            if (mRefreshViewBackgroundColorRes != -1) {
                refreshHeaderView!!.setBackgroundResource(mRefreshViewBackgroundColorRes)
            }
            if (refreshViewBackgroundDrawableRes != -1) {
                refreshHeaderView!!.setBackgroundResource(refreshViewBackgroundDrawableRes)
            }
            headerStatusTv = refreshHeaderView!!.findViewById(R.id.tv_header_status)
            loadingAnimIv = refreshHeaderView!!.findViewById(R.id.iv_loading_anim)
            ivHeaderImage = refreshHeaderView!!.findViewById(R.id.ivHeaderImage)
            // The cast requires the iv_loading_anim drawable in the layout to be an
            // AnimationDrawable; otherwise building the header throws ClassCastException.
            headerLoadingAd = loadingAnimIv.drawable as AnimationDrawable
            headerStatusTv.text = pullDownRefreshText
            headerStatusTv.setTextColor(UIUtils.getColor(mContext!!, R.color.text_grey_s))
        }
        return refreshHeaderView!!
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // 停止header加载动画
        headerLoadingAd.stop()
        if (success) {
            headerStatusTv.text = refreshFinishText
        } else {
            headerStatusTv.text = refreshFinishFailedText
        }

        // The returned 0 is the delay in milliseconds before the layout closes the header, so the
        // finish text gets no extra display time.
        return 0
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        //开始动画的时候，显示布局
        llRefreshContaner.setVisible(true)
        // 开始header加载动画
        headerLoadingAd.start()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // States not listed, such as finishing, leave the text as it is, so the text set in
        // onFinish stays while the header closes.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> headerStatusTv.text =
                pullDownRefreshText
            RefreshState.Refreshing -> headerStatusTv.text = refreshingText
            RefreshState.ReleaseToRefresh -> headerStatusTv.text = releaseRefreshText
            else -> {}
        }
    }

    // The header is never opened by the layout on its own.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {
    }

    /**
     * Text setters only store the value; the TextView shows it at the next matching state change,
     * not at once.
     */
    fun setPullDownRefreshText(pullDownRefreshText: String) {
        this.pullDownRefreshText = pullDownRefreshText
    }

    fun setRefreshFinishFailedText(refreshFinishFailedText: String) {
        this.refreshFinishFailedText = refreshFinishFailedText
    }

    fun setRefreshFinishText(refreshFinishText: String) {
        this.refreshFinishText = refreshFinishText
    }

    fun setRefreshViewBackgroundColorRes(refreshViewBackgroundColorRes: Int) {
        mRefreshViewBackgroundColorRes = refreshViewBackgroundColorRes
    }

    fun setRefreshingText(refreshingText: String) {
        this.refreshingText = refreshingText
    }

    fun setReleaseRefreshText(releaseRefreshText: String) {
        this.releaseRefreshText = releaseRefreshText
    }
}
