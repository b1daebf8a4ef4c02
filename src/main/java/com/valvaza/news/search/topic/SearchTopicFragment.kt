/*
 * Bottom sheet for searching topics and picking or creating one. Edits in et_search call
 * TopicSearchViewModel.searchTopics, whose topicList states set the adapter's rows and empty
 * views. A tapped row is either handed to the host through TopicSelectListener or, if it is the
 * synthetic entry, created first and returned via createTopicResult into the same selection path.
 */
package com.valvaza.news.search.topic

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import app.state.ResourceStatus
import com.valvaza.news.mctbase.DataLoadMoreView
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.ui.FullScreenBottomSheetFragment
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_search_topic.*
import kotlinx.android.synthetic.main.fragment_search_topic.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchTopicFragment : FullScreenBottomSheetFragment() {

    private val viewModel by viewModel<TopicSearchViewModel>()

    /**
     * Lateinit and assigned in initView; the observers registered in initData use it, so initView
     * must have run before any state arrives.
     */
    private lateinit var adapter: TopicAdapter

    interface TopicSelectListener {
        fun onTopicSelected(topic: Topic, isOpenWithInput: Boolean)
        fun onVoiceClick()
        fun canSelectTopic(topic: Topic): Boolean
    }

    /**
     * Set in onAttach only when the host Context implements the interface; otherwise it stays null
     * and every callback is skipped.
     */
    private var listener : TopicSelectListener? = null

    private fun handleTopicSelected(topic: Topic) {
        // Ignores taps while a create request is in flight; the view model clears that flag before
        // publishing the created topic, so the result still passes.
        if (viewModel.isCreatingTopic) return
        if (listener?.canSelectTopic(topic) != true) {
            // The flag comes from the arguments built by newInstance and defaults to false when
            // none were set.
            listener?.onTopicSelected(topic, arguments?.getBoolean("is_open_with_input") ?: false)
            dismiss()
        }
    }

    override fun initData() {

        viewModel.topicList.observe(viewLifecycleOwner) { it ->
            when (it.extra) {
                ResourceStatus.FINISH -> {
                    adapter.setNewData(it.data)
                    adapter.loadMoreEnd()
                }
                ResourceStatus.EMPTY -> {
                    adapter.setNewData(ArrayList())
                    adapter.setEmptyView(R.layout.layout_news_empty)
                }
                ResourceStatus.REFRESHING -> {
                    adapter.setEmptyView(R.layout.view_loading)
                }
                ResourceStatus.REFRESH_FAILED -> {
                    adapter.setNewData(ArrayList())
                    adapter.setEmptyView(R.layout.layout_no_net_retry)
                    adapter.emptyView.findViewById<View>(R.id.rl_parent).visibility = View.VISIBLE
                    // REFRESH_FAILED only follows an empty query, but retry searches whatever the
                    // field holds at the moment of the tap.
                    adapter.emptyView.findViewById<TextView>(R.id.tv_click_retry).setOnClickListener {
                        viewModel.searchTopics(et_search.text.toString())
                    }
                }
                else -> { }
            }
        }

        // FINISH carries the new topic, which goes through the same check as a tapped row; any
        // other status shows the server message as a toast.
        viewModel.createTopicResult.observe(viewLifecycleOwner) { it ->
            when (it.extra) {
                ResourceStatus.FINISH -> {
                    handleTopicSelected(it.data!!)
                }
                else -> AppUtils.showToast(it.message)
            }
        }

        // Loads the default list with an empty query, which shows the loading view first.
        viewModel.searchTopics("")

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_topic
    }


    override fun initView(rootView: View) {

        rootView.btn_back.setOnClickListener { dismiss() }
        // Clearing the text fires afterTextChanged with an empty string, so the default list is
        // reloaded.
        rootView.iv_clean_input.setOnClickListener { et_search.setText("") }

        rv_topics.layoutManager = LinearLayoutManager(rv_topics.context)
        adapter = TopicAdapter()
        adapter.setLoadMoreView(DataLoadMoreView())
        rv_topics.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val obj = adapter.getItem(position)
            obj?.let { topic ->
                if (topic.id < 0) {
                    viewModel.createTopic(topic.title)
                } else {
                    handleTopicSelected(topic)
                }
            }
        }
        adapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {

            override fun onLoadMoreRequested() {

            }

        }, rv_topics)

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit starts a search; text that is only whitespace is dropped by the view
                // model.
                viewModel.searchTopics(s?.toString() ?: "")
            }

        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = (context as? TopicSelectListener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onVoiceClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(isOpenWithInput: Boolean): SearchTopicFragment {
            val bundle = Bundle()
            val f = SearchTopicFragment()
            bundle.putBoolean("is_open_with_input", isOpenWithInput)
            f.arguments = bundle
            return f
        }

    }

}
