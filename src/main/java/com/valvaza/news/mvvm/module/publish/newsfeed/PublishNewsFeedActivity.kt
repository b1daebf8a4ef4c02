package com.valvaza.news.mvvm.module.publish.newsfeed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.news.event.LoginEvent
import com.valvaza.news.event.PublishExitEvent
import com.valvaza.news.event4.ToggleState
import com.valvaza.news.mctbase.widget.SingleClickListener
import com.valvaza.news.mctbase.widget.VoiceInputDialog
import com.valvaza.news.mctnews.bean.PopGuideEntity
import com.valvaza.news.mctnews.utils.GuidePopManager
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mctutils.ImageCompressor
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.helper.SoftKeyboardHelper
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.TopicEditTextView
import com.valvaza.news.mvvm.module.login.SmsLoginActivity
import com.valvaza.news.release.adapter.PhotoGridAdapter as ReleaseMsgAdapter
import com.valvaza.news.search.topic.SearchTopicFragment
import com.valvaza.newslite.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_publish_news_feed.*
import me.iwf.photopicker.entity.PhotoParent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description：发布新闻动态页面
 */
class PublishNewsFeedActivity : AbstractValvazaActivity<PublishNewsFeedViewModel>(), VoiceInputDialog.ActionListener, SearchTopicFragment.TopicSelectListener {

    override val viewModel: PublishNewsFeedViewModel by viewModel()

    override val layoutRes = R.layout.activity_publish_news_feed

    private val disposables = CompositeDisposable()

    private var voiceDialog: VoiceInputDialog? = null//语音输入弹框

    private var photoPaths = mutableListOf<String>()

    private var progressDialog: ProgressDialog? = null//等待对话框

    init {
        registerEventBus = true//注册监听登录成功事件
    }

    override fun initData() {
        viewModel.loadTopic().observe(this, Observer { onTopicSelected(it, false) })

        viewModel.loadRestoredDraft().observe(this, Observer {
            et_content.setRichEditTopicList(it.topicList)
            println(" 123123213213  ${it.topicList}")
            et_content.resolveInsertText(it.content, arrayListOf<String>(), it.topicList)
            it.photoList?.let {
                // A restored photo list holding only the single marker "files not exit" means the
                // draft's photos are gone, so a notice is shown instead of adding photos.
                if (it.size == 1 && it.first() == "files not exit") {
                    ReleaseExitDialog(this@PublishNewsFeedActivity).apply {
                        setTexts(
                            AppUtils.getString2(R.string.release_pop_restore_title),
                            AppUtils.getString2(R.string.release_pop_exit),
                            AppUtils.getString2(R.string.release_pop_reedit)
                        )
                        // Posted to rv_photos so the dialog shows only after the view has been
                        // laid out.
                        rv_photos.post { show() }
                    }
                } else {
                    (rv_photos.adapter as ReleaseMsgAdapter).addPhotos(it)
                }
            }
        })

        // hasData is true when there is something worth keeping. Choosing the right option saves
        // the draft, posts PublishExitEvent and leaves; with nothing to keep, the page closes
        // straight away.
        viewModel.hasData.observe(this, Observer {
            if (it == true) {
                ReleaseExitDialog(this@PublishNewsFeedActivity).apply {
                    setTexts(
                        AppUtils.getString2(R.string.release_pop_exit_title),
                        AppUtils.getString2(R.string.release_pop_continue_edit),
                        AppUtils.getString2(R.string.release_pop_exit_commit)
                    )
                    setOnRightOptionClickListener(object : ReleaseExitDialog.RightOptionClickListener {
                        override fun onRightOptionClick() {
                            viewModel.saveDraft()
                            EventBus.getDefault().post(PublishExitEvent())
                            finishWithBack()
                        }
                    })
                    show()
                }
            } else {
                finishWithBack()
            }
        })

        // Only the extra status matters here. FINISH clears the draft cache, posts a sticky
        // ToggleState(true) and closes. FAILED re-enables the send button so the user can retry.
        viewModel.resultState.observe(this, Observer { data ->
            data.extra?.let {
                when (it) {
                    ResourceStatus.FINISH -> {
                        progressDialog?.dismiss()
                        viewModel.clearDraftCache()
                        EventBus.getDefault().postSticky(ToggleState(true))
                        finish()
                    }
                    ResourceStatus.FAILED -> {
                        progressDialog?.dismiss()
                        tv_send.isClickable = true
                    }
                    else -> {
                    }
                }
            }
        })
        try {
            showGuidePopup()
        } catch (e: Exception) {

        }
    }

    override fun initView() {
        setSwipeBackStatusBarColor(ContextCompat.getColor(this, com.chaychan.uikit.R.color.white))
        // Clears any padding on the root content view.
        findViewById<ViewGroup>(android.R.id.content).setPadding(0, 0, 0, 0)
        rv_photos.adapter = ReleaseMsgAdapter(this, arrayListOf(), disposables).apply {
            // At most 5 photos can be attached, laid out in a 3-column grid.
            setMaxCount(5)
            this.setOnDataChangeListener(object : ReleaseMsgAdapter.OnDataChangeListener {
                override fun onDataChanged() {
                    tv_send.isEnabled = hasContent()
                }
            })
        }
        rv_photos.layoutManager = GridLayoutManager(this, 3)
        rv_photos.isNestedScrollingEnabled = false
        iv_album.setOnClickListener { (rv_photos.adapter as ReleaseMsgAdapter).onAddClick() }

        // The voice button is shown only when LanguageUtils.isVoiceSupported() returns false;
        // otherwise it keeps its layout visibility.
        if (!LanguageUtils.isVoiceSupported()) {
            iv_voice.visibility = View.VISIBLE
            iv_voice.setOnClickListener {
                voiceDialog = VoiceInputDialog(this@PublishNewsFeedActivity, true)
                voiceDialog?.setTargetEditText(et_content)
                voiceDialog?.setActionListener(this@PublishNewsFeedActivity)
                voiceDialog?.showAtBottom()
            }
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                tv_send.isEnabled = hasContent()
                //update length
                val length = countChars(s).toString() + "/500"
                tv_length.text = length

                // While the voice dialog is open it is handed the counter text.
                if(voiceDialog != null && voiceDialog!!.isShowing){
                    voiceDialog?.onRecognized(length)
                }
            }
        })
        et_content.setEditTextAtUtilJumpListener(object : TopicEditTextView.OnEditTextUtilJumpListener {
            override fun notifyTopic() {
                SearchTopicFragment.newInstance(true).show(supportFragmentManager)
            }

            override fun notifyAt() {
            }
        })
        iv_topic.setOnClickListener(object : SingleClickListener() {
            override fun onDebouncedClick(v: View) {
                //记录引导数据
                GuidePopManager.getInstance().markGuideShown(this@PublishNewsFeedActivity, 4100, false, "guide_pop_publish_news_feed")
                SoftKeyboardHelper.hideKeyboard(this@PublishNewsFeedActivity)
                SearchTopicFragment.newInstance(false).show(supportFragmentManager)
            }
        })
        et_content.setRichEditColorTopic(R.color.privacy_high_light)
        et_content.setRichEditTopicList(ArrayList())
        et_content.setMaxInputLength(500)
        iv_back.setOnClickListener { onBackPressed() }
        // A logged-out user is sent to the SMS login. After login, onPublishLoginEvent clicks this
        // button again so the send carries on.
        tv_send.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                val adapter = rv_photos.adapter as ReleaseMsgAdapter
                val dataList = adapter.dataList
                // With no photos the post goes out at once with an empty photo list. With photos,
                // sizes are checked first, then the images are compressed and only the compressed
                // paths are published.
                if (dataList.isNullOrEmpty()) {
                    showProgressDialog()
                    tv_send.isClickable = false
                    viewModel.publish(et_content.text.toString(), et_content.realTopicList.map { it.title }, listOf(), 5)
                } else {
                    val code = ImageCompressor.getOversizeFlag((rv_photos.adapter as ReleaseMsgAdapter).dataList)
                    if (code == ImageCompressor.sizeOk) {
                        showProgressDialog()
                        // Send stays unclickable until resultState reports FAILED or the page
                        // finishes. The compression onError callback does nothing, so a failed
                        // compression leaves both the button and the progress dialog as they are.
                        tv_send.isClickable = false
                        disposables.add(ImageCompressor.compressList(this, (rv_photos.adapter as ReleaseMsgAdapter).dataList,
                                object : ImageCompressor.CompressCallback {
                                    override fun onError() {
                                    }

                                    override fun onSuccess(compressed: MutableList<String>) {
                                        // The compressed paths are kept so onDestroy can pass them
                                        // to FileUtils2.
                                        photoPaths.addAll(compressed)
                                        viewModel.publish(et_content.text.toString(),
                                                et_content.realTopicList.map { it.title }, compressed, 5)
                                    }

                                }))
                    } else if (code == ImageCompressor.sizeGifOver) {
                        // Oversize files only show a toast; no progress dialog is shown and send
                        // stays clickable.
                        AppUtils.showToastRes(R.string.news_feed_single_gif_limit)
                    } else if (code == ImageCompressor.sizeImageOver) {
                        AppUtils.showToastRes(R.string.news_feed_single_photo_limit)
                    }
                }
            } else {
                SmsLoginActivity.launch(this)
            }
        }
    }

    private fun showProgressDialog() {
        // The dialog is built once and reused. Later calls only show it again. It is cancelable,
        // so the user can dismiss it while the request keeps running.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", AppUtils.getString2(R.string.commit_data_message))
            progressDialog?.setCancelable(true)
            val contentView = View.inflate(this, R.layout.view_progress_bar_dialog, null)
            val tvMessage = contentView.findViewById<TextView>(R.id.message)
            tvMessage.text = AppUtils.getString2(R.string.commit_data_message)
            progressDialog?.setContentView(contentView)
        }
        progressDialog?.show()
    }

    /**
     * Posted to iv_topic so that view positions such as iv_topic.left and the adapter's itemWidth
     * are measured before the popup is placed.
     */
    private fun showGuidePopup() {
        iv_topic.post {
            val list: MutableList<PopGuideEntity>? = viewModel.getGuideList(this).toMutableList()
            if (list != null && list.isNotEmpty()) {
                val showGuide = GuidePopManager.getInstance().pickGuideById(list, 4101)
                showGuide?.run {
                    when (showGuide.id) {
                        4101 -> {
                            //发布编辑引导
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.ABOVE, R.id.rv_photos)
                            val adapter = rv_photos.adapter as ReleaseMsgAdapter
                            // The guide sits above the photo grid, offset by half a cell width
                            // minus 12dp. With a 300px cell at density 2, the left margin is 150 -
                            // 24 = 126px.
                            params.setMargins((adapter.itemWidth) / 2 - AppUtils.dpToPx(12),
                                    0, 0, 0)
                            GuidePopManager.getInstance().showAutoDismissPop(
                                    this@PublishNewsFeedActivity,
                                    rlPublish,
                                    params,
                                    1003,
                                    AppUtils.getString2(R.string.publish_choice_photo_guide))
                            GuidePopManager.getInstance().markGuideShown(
                                    this@PublishNewsFeedActivity, showGuide.id, true, "guide_pop_publish_news_feed")
                        }
                        4100 -> {
                            //选择话题引导
                            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.setMargins(iv_topic.left,
                                    0, 0, 0)
                            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            params.bottomToTop = R.id.llBottom
                            GuidePopManager.getInstance().showAutoDismissConstraintPop(
                                    this@PublishNewsFeedActivity,
                                    cl_parent,
                                    params,
                                    1003,
                                    AppUtils.getString2(R.string.add_topic_blue_guide_tips))
                            GuidePopManager.getInstance().markGuideShown(
                                    this@PublishNewsFeedActivity, showGuide.id, true, "guide_pop_publish_news_feed")
                        }
                    }
                }
            }
        }
    }

    /**
     * Send is enabled when there is any text or at least one photo. Either one alone is enough.
     */
    private fun hasContent(): Boolean {
        return !TextUtils.isEmpty(et_content.text.toString()) ||
                (rv_photos.adapter as ReleaseMsgAdapter).dataList.isNotEmpty()
    }

    private fun countChars(s: CharSequence?): Int {
        return if (TextUtils.isEmpty(s)) {
            0
        } else {
            s!!.length
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Request 100 returns one path under "path" when the result code is 101. Request 233
            // returns photos from the picker under "SELECTED_PHOTOS".
            100 -> {
                if (resultCode == 101) {
                    val path = intent!!.getStringExtra("path")
                    (rv_photos.adapter as ReleaseMsgAdapter).addPhotos(listOf(path))
                }
            }
            233 -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val wrapper = intent.getSerializableExtra("SELECTED_PHOTOS") as PhotoParent
                    var paths = mutableListOf<String>()
                    for (i in 0 until wrapper.photos.size) {
                        paths.add(wrapper.photos[i].path)
                    }
                    (rv_photos.adapter as ReleaseMsgAdapter).addPhotos(paths)
                }
            }
        }
    }

    /**
     * Calls the superclass back handling because this class overrides onBackPressed to save a
     * draft; calling onBackPressed here would loop back into updateDraft.
     */
    private fun finishWithBack() {
        super.onBackPressed()
    }

    /**
     * Back never finishes directly: it hands the current text, topics and photos to the view
     * model, whose hasData result decides between the exit dialog and finishWithBack.
     */
    override fun onBackPressed() {
        viewModel.updateDraft(et_content.text.toString(), et_content.realTopicList,
                (rv_photos.adapter as ReleaseMsgAdapter).dataList)
    }

    /**
     * Clears the voice dialog's listener and disposes pending compression subscriptions so no
     * callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        FileUtils2.allFilesExist(photoPaths)
        voiceDialog?.setActionListener(null)
        disposables.clear()
    }

    /**
     * @param event:监听登录成功事件
     */
    @Subscribe(priority = 9, threadMode = ThreadMode.POSTING)
    fun onPublishLoginEvent(event: LoginEvent) {
        // Only replays the send when no fragment, such as the topic search, is on top, so logging
        // in from another flow does not publish by surprise.
        if (supportFragmentManager.fragments.isNullOrEmpty()) {
            tv_send?.performClick()
        }
    }

    override fun onAlbumClick() {
        (rv_photos.adapter as ReleaseMsgAdapter).onAddClick()
    }

    override fun onTopicClick() {
    }

    override fun onVoiceClick() {
        SoftKeyboardHelper.delayedShowKeyboardFocusOnEditText(
            et_content.context, et_content
        )
    }

    override fun onTopicSelected(topic: Topic, isAtSelect: Boolean) {
        // The toast says the topic cannot be added when isCanAddTopic returns true. A true result
        // means the topic is refused.
        if (et_content.isCanAddTopic(
                topic
            )
        ) {
            AppUtils.showToastRes(R.string.input_out_of_limited_can_not_add_topic)
            return
        }
        if (isAtSelect) {
            et_content.resolveTopicResultByEnter(topic)//解析单选结果
        } else {
            et_content.resolveTopicResult(topic)
        }
        et_content.requestFocus()
    }

    /**
     * Returns true when the topic is already present, after warning the user about the repeat.
     */
    override fun canSelectTopic(topic: Topic): Boolean {
        val hasTopic = et_content.isHasTopic(topic)
        if (hasTopic) {
            AppUtils.showToastRes(R.string.add_topics_repeatedly)
        }
        return hasTopic
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun isSupportSwipeBack(): Boolean = false

    companion object {
        /**
         * @param activity:启动本页面的上下文环境
         * @description：启动本页面
         */
        fun Launcher(activity: Activity, topic: Topic?) {
            with(Intent(activity, PublishNewsFeedActivity::class.java)) {
                // The topic goes in under the "topic_json" key and may be null.
                this.putExtra("topic_json", topic)
                activity.startActivity(this)
            }

        }
    }


}
