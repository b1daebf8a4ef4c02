/*
 * Lays out a RecyclerView as full-size snapping pages and reports the current page through
 * OnSnapChangeListener. When the manager is attached to a window, it hooks up a PagerSnapHelper
 * and registers itself as the child attach listener. The first child attached is reported as
 * selected; later selections come from scroll-idle events. A child leaving the window is reported
 * as unselected when it is the current page. These callbacks share currentPosition, and the first
 * settle after creation fires onFirstSmooth once.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapPageLinearLayoutManager : LinearLayoutManager, RecyclerView.OnChildAttachStateChangeListener {

    private val pagerSnapHelper = PagerSnapHelper()
    private lateinit var recyclerView: RecyclerView
    /**
     * Every call through this listener is null-safe, so events raised before it is set are simply
     * dropped.
     */
    var onSnapChangeListener: OnSnapChangeListener? = null
    /**
     * While true, the next attached child is reported as selected and the flag is cleared; setting
     * it back to true re-arms this one-shot report.
     */
    var firstSelected = true
    /**
     * Gates only vertical scrolling; horizontal scrolling still follows the base class.
     */
    var enableScroll = true
    private var currentPosition = 0
    /**
     * Set on the first SCROLL_STATE_SETTLING and never reset, so onFirstSmooth fires at most once
     * per manager.
     */
    private var hasSmooth = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    override fun canScrollVertically(): Boolean {
        return enableScroll && super.canScrollVertically()
    }

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State?,
        registry: LayoutPrefetchRegistry?
    ) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, registry)
    }

    override fun collectInitialPrefetchPositions(
        adapterItemCount: Int,
        registry: LayoutPrefetchRegistry?
    ) {
        super.collectInitialPrefetchPositions(adapterItemCount, registry)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addOnChildAttachStateChangeListener(this)
        pagerSnapHelper.attachToRecyclerView(view)
        recyclerView = view
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

        })
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (firstSelected) {
            firstSelected = false
            currentPosition = getPosition(view)
            onSnapChangeListener?.onPageSelected(currentPosition)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Only the child whose position matches currentPosition produces an unselected event;
        // other detached children are ignored.
        if (currentPosition == getPosition(view)) {
            onSnapChangeListener?.onPageUnSelected(currentPosition)
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // On idle, a fully visible item is reported even when it is unchanged. For
                // example, resting on page 3 after a small drag that springs back reports 3 again.
                val position = findLastCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    currentPosition = position
                    onSnapChangeListener?.onPageSelected(position)
                } else {
                    //如果没有找到，需要手动获取
                    val findSnapView = pagerSnapHelper.findSnapView(this)
                    // This fallback runs when no item is fully visible, such as a page taller than
                    // the viewport, and it reports only when the snapped position actually
                    // changes.
                    findSnapView?.let {
                        val childViewPos = getPosition(it)
                        if (currentPosition != childViewPos) {
                            currentPosition = childViewPos
                            onSnapChangeListener?.onPageSelected(currentPosition)
                        }
                    }
                }
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                if (!hasSmooth) {
                    hasSmooth = true
                    onSnapChangeListener?.onFirstSmooth()
                }
            }
        }

        super.onScrollStateChanged(state)
    }

    interface OnSnapChangeListener {
        fun onFirstSmooth()
        fun onPageSelected(childViewPos: Int)
        fun onPageUnSelected(childViewPos: Int)
    }

}
