package com.valvaza.news.mctmine.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.socks.library.KLog
import com.valvaza.news.adapter.VideoHistoryAdapter
import com.valvaza.news.event3.ReloadEvent
import com.valvaza.news.favorite.ResultCallback
import com.valvaza.news.favorite.SelectableListener
import com.valvaza.news.mctbase.VideoListLoadMoreView
import com.valvaza.news.mctbase.ViewClickTouchListener
import com.valvaza.news.mctmine.activity.HistoryShortVideoDetailActivity
import com.valvaza.news.mctmine.widget.SmoothCheckBox
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_short_video_history_favorite.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

open class ShortVideoHistoryFragment : AbstractTabFragment<ShortVideoCollectionViewModel>(), SelectableListener {
    override fun setEmptyImage(ivEmptyImage: ImageView) {
        ivEmptyImage.setBackgroundResource(R.drawable.ic_video_empty)
    }

    init {
        emptyViewTextDescResId = R.string.no_short_video_history
    }

    override val viewModel: ShortVideoCollectionViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_short_video_history_favorite

    protected lateinit var adapter: VideoHistoryAdapter
    private var listener: ResultCallback? = null
    override var registerEventBus: Boolean = true

    /**
     * Subclasses override this and deleteVideos to point the same screen at another data source.
     */
    open fun requestHistory(refresh: Boolean, lastCreateTime: Long?) {
        viewModel.loadHistoryList(refresh, lastCreateTime)
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
        // Updated video info from elsewhere is merged into the list while this view is alive.
        bus.getLiveData<List<ShortVideo>>("update_short_video_info").observe(viewLifecycleOwner, Observer {
            adapter.updateItems(it)
        })
    }

    override fun initView(rootView: View) {
        val largeSpacing = AppUtils.dpToPx(14)
        val smallSpacing = AppUtils.dpToPx(8)
        val rowSpacing = smallSpacing * 2

        rv_short_video_history_favorite_list.layoutManager = GridLayoutManager(activity, 2)
        adapter = createAdapter()
        adapter.bindToRecyclerView(rv_short_video_history_favorite_list)
        rv_short_video_history_favorite_list.addItemDecoration(GridSpacingDecoration(smallSpacing, largeSpacing, rowSpacing))

        adapter.setLoadMoreView(VideoListLoadMoreView())
        adapter.setOnLoadMoreListener({
            // The next page is keyed by the createTime of the last loaded item; with no items
            // getItem returns null and no request is made.
            adapter.getItem(adapter.data.size - 1)?.apply {
                // Load-more passes refresh = true, while initial load, retry and post-delete
                // reloads pass false with -1 as the time; results come back as FINISH_MORE or
                // FINISH respectively.
                requestHistory(true, createTime)
            }
        }, rv_short_video_history_favorite_list)

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.checkBox -> {
                    adapter.toggleSelection(position)

                    // Delete is enabled only while something is selected; its label shows the
                    // count through delete_format and its colour switches to the primary colour.
                    // The same update is repeated after each selection change.
                    val isEmpty = adapter.selectedPositions.isEmpty()
                    tvDelete.isEnabled = !isEmpty

                    tvDelete.text = if (isEmpty) AppUtils.getString2(R.string.delete) else {
                        val template = AppUtils.getString2(R.string.delete_format)
                        String.format(template, adapter.selectedCount)
                    }

                    tvDelete.setTextColor(AppUtils.getColor2(if (isEmpty) R.color.fav_title else com.norredor.mpaysdk.R.color.colorPrimary))
                }
            }
        }
        // In edit mode a tap on the card toggles selection like the checkbox; otherwise it opens
        // the detail screen.
        adapter.setOnItemClickListener { _, view, position ->
            if (adapter.isEditMode) {
                val check = view.findViewById<View>(R.id.checkBox) as SmoothCheckBox
                adapter.toggleSelection(position)

                val isEmpty = adapter.selectedPositions.isEmpty()
                tvDelete.isEnabled = !isEmpty

                tvDelete.text = if (isEmpty) AppUtils.getString2(R.string.delete) else {
                    val template = AppUtils.getString2(R.string.delete_format)
                    String.format(template, adapter.selectedCount)
                }

                tvDelete.setTextColor(AppUtils.getColor2(if (isEmpty) R.color.fav_title else com.norredor.mpaysdk.R.color.colorPrimary))
            } else {
                // The current list is cached before the detail screen opens, so the passed
                // position indexes into that same cached list.
                viewModel.cacheVideoList(adapter.data)
                val intent = Intent(activity, HistoryShortVideoDetailActivity::class.java)
                intent.putExtra("short_video_position", position)
                startActivity(intent)
            }
        }
        tvDelete.setOnTouchListener(object : ViewClickTouchListener() {
            override fun onViewClick(v: View) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(AppUtils.getString2(R.string.delete_chock_history))
                builder.setPositiveButton(AppUtils.getString2(R.string.delete)) { _, _ ->
                    deleteVideos(adapter.selectedIds)
                }
                builder.setNegativeButton(AppUtils.getString2(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        })
        tv_select_all.setOnTouchListener(object : ViewClickTouchListener() {
            override fun onViewClick(v: View) {
                // Select-all toggles: the first tap selects every loaded item and relabels the
                // button as cancel, the second clears the selection.
                tv_select_all.isSelected = !tv_select_all.isSelected
                if (tv_select_all.isSelected) {
                    adapter.selectAll()
                    tv_select_all.setText(R.string.cancel)
                } else {
                    adapter.resetSelection()
                    tv_select_all.setText(R.string.select_all)
                }

                val isEmpty = adapter.selectedPositions.isEmpty()
                tvDelete.isEnabled = !isEmpty

                tvDelete.text = if (isEmpty) AppUtils.getString2(R.string.delete) else {
                    val template = AppUtils.getString2(R.string.delete_format)
                    String.format(template, adapter.selectedCount)
                }

                tvDelete.setTextColor(AppUtils.getColor2(if (isEmpty) R.color.fav_title else com.norredor.mpaysdk.R.color.colorPrimary))
            }
        })

        stateView?.setOnRetryClickListener { requestHistory(false, -1L) }
        stateView?.setEmptyClickListener(View.OnClickListener { requestHistory(false, -1L) })
        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            // Only a successful delete changes the UI; a false result leaves the selection and
            // edit mode untouched so the user can retry.
            if (it) {
                // Selected items are removed before the selection is cleared, because removal
                // relies on the current selection.
                adapter.deleteSelected()
                tvDelete.text = AppUtils.getString2(R.string.delete)
                rlDelete.visibility = View.GONE
                adapter.isEditMode = false
                adapter.selectedPositions.clear()

                listener?.showError()
                if (adapter.data.isEmpty()) {
                    stateView?.showEmpty()
                    listener?.hideLoading()
                }

                // After local removal the first page is requested again so the list matches the
                // stored history.
                requestHistory(false, -1L)
            }
        })

        viewModel.historyResult.observe(viewLifecycleOwner, Observer { stateData ->
            when (stateData.extra) {
                ResourceStatus.LOADING -> { // show loading
                    stateView?.showLoading()
                }
                ResourceStatus.FAILED -> { // show error retry
                    stateView?.showRetry()
                }
                ResourceStatus.EMPTY -> { // show empty state
                    stateView?.showEmpty()
                    listener?.hideLoading()
                }
                ResourceStatus.FINISH -> { // show loaded list
                    listener?.showSuccess()
                    adapter.setNewData(stateData.data)
                    stateView?.showContent()
                }
                ResourceStatus.FAILED_MORE -> { // show load more failure
                    adapter.loadMoreFail()
                }
                // Items appended by load-more are not yet selected, so while select-all is on they
                // are selected again and the delete count is refreshed to include them.
                ResourceStatus.FINISH_MORE -> {
                    adapter.loadMoreComplete()
                    stateData.data?.apply { adapter.addData(this) }
                    // keep newly loaded items selected while "select all" is active
                    if (tv_select_all.isSelected) {
                        adapter.selectAll()

                        tvDelete.text = String.format(AppUtils.getString2(R.string.delete_format), adapter.selectedCount)
                    }
                }
                ResourceStatus.NO_MORE -> {
                    adapter.loadMoreEnd()
                }
            }
        })
    }

    /**
     * mode reports the number of loaded items.
     */
    override val mode: Int
        get() = adapter.data.size

    open fun createAdapter() = VideoHistoryAdapter(emptyList())

    override fun lazyLoadData() {
        requestHistory(false, -1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context is optional as a ResultCallback; if the cast fails the listener
            // stays null and every listener call is skipped.
            listener = context as ResultCallback
        } catch (e: Exception) {
            KLog.e("Activity must be implements HistoryFragmentListener")
        }
    }

    class GridSpacingDecoration(private val smallSpacing: Int, private val largeSpacing: Int, private val rowSpacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val childPosition = parent.getChildAdapterPosition(view)

            // Column comes from adapter position parity in a 2-span grid: even positions are the
            // left column, with the large gap on the outer (left) edge and the small gap toward
            // the neighbour; odd positions mirror it. With 8dp small and 14dp large, two adjacent
            // cells are 16dp apart, matching the 16dp row spacing.
            if (childPosition % 2 == 0) {
                outRect.right = smallSpacing
                outRect.left = largeSpacing
            } else {
                outRect.right = largeSpacing
                outRect.left = smallSpacing
            }

            // Every item except the last gets a top gap of rowSpacing, so the first row also sits
            // rowSpacing below the list top; only the final adapter position gets zero.
            if (childPosition != state.itemCount - 1) {
                outRect.top = rowSpacing
            } else {
                outRect.top = 0
            }
        }
    }

    override fun bindStateViewContainer(rootView: View): View {
        return rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEditStateChangeEvent(event: ReloadEvent) {
        setEnabled(false)
    }

    /**
     * Both entering and leaving edit mode start from an empty selection, a disabled delete button
     * and the select-all toggle off; only the delete bar's visibility depends on enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        adapter.isEditMode = enabled
        tvDelete.text = AppUtils.getString2(R.string.delete)
        tvDelete.setTextColor(AppUtils.getColor2(R.color.fav_title))
        tvDelete.isEnabled = false
        rlDelete.visibility = if (enabled) View.VISIBLE else View.GONE
        adapter.resetSelection()
        tv_select_all.setText(R.string.select_all)
        tv_select_all.isSelected = false
    }

    open fun deleteVideos(ids: LongArray) {
        viewModel.deleteHistory(ids)
    }
}
