package com.valvaza.news.mctmine.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.github.nukc.stateview.StateView
import com.socks.library.KLog
import com.valvaza.news.adapter.FavoriteVideoAdapter
import com.valvaza.news.favorite.EditCallback
import com.valvaza.news.favorite.SelectableCallback
import com.valvaza.news.event3.ReloadEvent
import com.valvaza.news.mctbase.VideoListLoadMoreView
import com.valvaza.news.mctbase.ViewClickTouchListener
import com.valvaza.news.mctmine.activity.FavoriteShortVideoDetailActivity
import com.valvaza.news.mctmine.widget.SmoothCheckBox
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.FavoriteShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.ui.AbstractTabFragment
import com.valvaza.news.mvvm.module.shortvideo.viewmodel.ShortVideoCollectionViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_short_video_history_favorite.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Grid of favorited short videos with an edit mode for multi-select deletion; the hosting activity
 * is told about edit state through EditCallback.
 */
class HistoryFavoriteVideoFragment : AbstractTabFragment<ShortVideoCollectionViewModel>(), SelectableCallback{

    /**
     * The view model is created on first access, which happens after initView runs, so the
     * lifecycle owner is already attached.
     */
    private val viewModel by lazy(
        ViewModelCreator(
            this,
            null,
            null,
            null
        )
    )

    private var listener: EditCallback? = null

    override fun getViewModel(): ShortVideoCollectionViewModel = viewModel

    private lateinit var adapter: FavoriteVideoAdapter

    override fun initView(rootView: View) {
        // Spacing in pixels: 14dp at the screen edges, 8dp between the two columns, and 16dp
        // between rows.
        val itemMargin = AppUtils.dpToPx(14)
        val verticalMargin = AppUtils.dpToPx(8)
        val lineMargin = verticalMargin * 2

        rv_short_video_history_favorite_list.layoutManager = GridLayoutManager(activity, 2)

        adapter = createAdapter()
        adapter.bindToRecyclerView(rv_short_video_history_favorite_list)
        rv_short_video_history_favorite_list.addItemDecoration(GridSpacingDecoration(verticalMargin, itemMargin, lineMargin))
        adapter.setLoadMoreView(VideoListLoadMoreView())
        // Paging is keyed by the collectDate of the last loaded item rather than by a page number.
        // An empty list has no last item, so no request is made.
        adapter.setOnLoadMoreListener({
            getAdapter().getItem(getAdapter().data.size - 1)?.run {
                loadFavorites(true, (this as FavoriteShortVideo).collectDate)
            }
        }, rv_short_video_history_favorite_list)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.checkBox -> {
                    getAdapter().toggleSelection(position)
                    val isEmpty = getAdapter().getSelectedPositions().isEmpty()
                    tvDelete.isEnabled = !isEmpty
                    tvDelete.text = if (isEmpty) AppUtils.getString(R.string.delete) else String.format(AppUtils.getString(
                        R.string.delete_format), getAdapter().getSelectedCount())
                    tvDelete.setTextColor(AppUtils.getColor(if (isEmpty) R.color.fav_title else R.color.colorPrimary))

                }
                else -> {
                }
            }
        }

        // In edit mode a tap toggles selection the same way the checkbox does; outside edit mode
        // it opens the detail screen at the tapped position.
        adapter.setOnItemClickListener { adapter, view, position ->
            if(getAdapter().isEditMode()){
                val checkBox = view.findViewById<View>(R.id.checkBox) as SmoothCheckBox
                getAdapter().toggleSelection(position)
                val isEmpty = getAdapter().getSelectedPositions().isEmpty()
                tvDelete.isEnabled = !isEmpty
                tvDelete.text = if (isEmpty) AppUtils.getString(R.string.delete) else String.format(AppUtils.getString(
                    R.string.delete_format), getAdapter().getSelectedCount())
                tvDelete.setTextColor(AppUtils.getColor(if (isEmpty) R.color.fav_title else R.color.colorPrimary))
            }else{
                // The full loaded list is cached in the view model before the detail screen opens,
                // so the position passed in the extra indexes into that same list.
                viewModel.cacheVideoList(getAdapter().data)
                val intent = Intent(activity, FavoriteShortVideoDetailActivity::class.java)
                intent.putExtra("short_video_position", position)
                startActivity(intent)
            }
        }

        tvDelete.setOnTouchListener(object : ViewClickTouchListener(){
            override fun onViewClick(v: View) {
                AlertDialog.Builder(activity).apply {
                    setMessage(AppUtils.getString(R.string.delete_chock_favorite))
                    setPositiveButton(AppUtils.getString(R.string.delete)) { _, _ ->
                        deleteFavorites(getAdapter().getSelectedIds())
                    }
                    setNegativeButton(AppUtils.getString(R.string.cancel), DismissClickListener.instance)
                }.show()
            }
        })

        tv_select_all.setOnTouchListener(object : ViewClickTouchListener(){
            override fun onViewClick(v: View) {
                tv_select_all.isSelected = !tv_select_all.isSelected
                if(tv_select_all.isSelected){
                    getAdapter().selectAll()
                    tv_select_all.setText(R.string.cancel)
                }else{
                    getAdapter().resetSelection()
                    tv_select_all.setText(R.string.select_all)
                }

                val isEmpty = getAdapter().getSelectedPositions().isEmpty()
                tvDelete.isEnabled = !isEmpty
                tvDelete.text = if (isEmpty) AppUtils.getString(R.string.delete) else String.format(AppUtils.getString(
                    R.string.delete_format), getAdapter().getSelectedCount())
                tvDelete.setTextColor(AppUtils.getColor(if (isEmpty) R.color.fav_title else R.color.colorPrimary))
            }
        })

        // Retry and tapping the empty view both reload from scratch; -1 as the offset marks a
        // first-page load.
        stateView?.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                loadFavorites(false, -1L)
            }
        })
        stateView?.setEmptyClickListener{
            loadFavorites(false, -1L)
        }

        // The selected items are posted before deleteSelected runs, because the selection is still
        // populated at that point and is cleared right after.
        viewModel.deleteResult.observe(viewLifecycleOwner, Observer { delete ->
            if(delete){
                LiveEventBus.post2("reload_short_video_tab_list_favorite", getAdapter().getSelectedItems())

                getAdapter().deleteSelected()
                tvDelete.text = AppUtils.getString(R.string.delete)
                rlDelete.visibility = View.GONE
                getAdapter().setEditMode(false)
                getAdapter().getSelectedPositions().clear()
                // The callback names are used only as signals to the host, and here they do not
                // match what they describe: showError marks the end of edit mode, and showProgress
                // marks an empty list.
                listener?.showError()

                if(getAdapter().data.isEmpty()){
                    stateView?.showEmpty()
                    listener?.showProgress()
                }

                // A full reload runs after every successful delete, so the list matches the server
                // even when the local removal was partial.
                loadFavorites(false, -1L)
            }
        })

        viewModel.favoriteResult.observe(viewLifecycleOwner, Observer {
            it.getExtra()?.let { _resourcet->
                when (_resourcet) {
                    ResourceStatus.LOADING -> {
                        stateView?.showLoading()
                    }
                    ResourceStatus.FAILED -> {
                        stateView?.showRetry()
                    }
                    ResourceStatus.EMPTY -> {
                        stateView?.showEmpty()
                        listener?.showProgress()
                    }
                    ResourceStatus.FINISH -> {
                        listener?.showEmpty()
                        getAdapter().setNewData(it.dt)
                        stateView?.showContent()
                    }
                    ResourceStatus.FAILED_MORE -> {
                        getAdapter().loadMoreFail()
                    }
                    ResourceStatus.FINISH_MORE -> {
                        getAdapter().loadMoreComplete()
                        it.dt?.run {
                            getAdapter().addData(this)
                        }
                        // When select-all is active, newly paged items are also selected and the
                        // delete count is refreshed.
                        if(tv_select_all.isSelected){
                            getAdapter().selectAll()
                            tvDelete.text = String.format(AppUtils.getString(R.string.delete_format), getAdapter().getSelectedCount())
                        }
                    }
                    ResourceStatus.NO_MORE -> {
                        getAdapter().loadMoreEnd()
                    }
                }
            }
        })

    }

    /**
     * loadNext false replaces the data and true appends; offset is the collectDate cursor, or -1
     * for the first page.
     */
    fun loadFavorites(loadNext: Boolean, offset: Long?){
        viewModel.loadFavoriteList(loadNext, offset)
    }

    fun createAdapter() = FavoriteVideoAdapter(emptyList())

    protected fun getAdapter() = adapter

    override fun lazyLoadData() {
        loadFavorites(false, -1L)
    }

    override fun bindStateViewContainer(rootView: View)= rootView

    override fun getLayoutRes() = R.layout.fragment_short_video_history_favorite

    /**
     * If the host does not implement EditCallback, the error is only logged and listener stays
     * null, so every host notification is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as EditCallback
        } catch (e: Exception) {
            KLog.e("Activity must be implements HistoryFragmentListener")
        }
    }

    init {
        setEmptyViewTextDescResId(R.string.no_favorite_short_video)
    }

    private var registerEventBus: Boolean = true
    override fun getRegisterEventBus(): Boolean {
        return registerEventBus
    }

    override fun setRegisterEventBus(boolean: Boolean) {
        registerEventBus = boolean
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEditStateChangeEvent(event: ReloadEvent) {
        setEnabled(false)
    }


    /**
     * Reports the number of loaded items; the host reads this through the SelectableCallback
     * contract.
     */
    override fun getMode(): Int {
        return getAdapter().data.size
    }

    /**
     * Entering or leaving edit mode always resets the selection, the select-all toggle and the
     * delete button to their disabled state.
     */
    override fun setEnabled(canEdit: Boolean) {
        getAdapter().setEditMode(canEdit)
        tvDelete.text = AppUtils.getString(R.string.delete)
        tvDelete.setTextColor(AppUtils.getColor(R.color.fav_title))
        tvDelete.isEnabled = false

        rlDelete.visibility = if (canEdit) View.VISIBLE else View.GONE
        getAdapter().resetSelection()
        tv_select_all.setText(R.string.select_all)
        tv_select_all.isSelected = false
    }

    /**
     * Edits made elsewhere to short videos are applied in place to matching items, and the
     * observer is scoped to the view lifecycle.
     */
    override fun initEventSubscribe(bus: LiveEventBus) {
        bus.getLiveData<List<ShortVideo>>("update_short_video_info", false).observe(viewLifecycleOwner, Observer {
            getAdapter().updateItems(it)
        })
    }

    override fun setEmptyImage(ivEmptyImage: ImageView) {
        ivEmptyImage.setBackgroundResource(R.drawable.ic_video_empty)
    }


    fun deleteFavorites(ids: LongArray){
        viewModel.deleteFavorites(ids)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
