/*
 * Lists the device's videos in a three-column grid and leads the chosen one through publishing.
 * Next opens the cover editor for a result; a successful result stores the cover path and shows
 * the title dialog. The confirmed title and the launch topic go to the view model's content check,
 * and a FINISH status from checkResult hands the video to the publish manager and closes the
 * screen. selectedVideo carries the choice across these steps.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.CropInfo
import com.valvaza.news.mvvm.common.data.model.LocalVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.manager.PublishVideoManager
import com.valvaza.news.mvvm.common.taskload.LoadLocalVideosTask
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.publish.video.picker.LocalVideoAdapter
import com.valvaza.newslite.R
import common.core.arch.permission.PermissionRequester
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks a video from the device, then its cover (PublishVideoCoverEditActivity) and its title
 * (InputVideoTitleDialog); once the title passes the content check, PublishVideoManager uploads it.
 */
class PublishVideoListActivity : AbstractValvazaActivity<VideoTitleViewModel>(),
    InputVideoTitleDialog.TitleInputCallback {

    companion object {
        /**
         * Matches the cover editor's result in onActivityResult.
         */
        private const val REQUEST_COVER = 1001

        /** Asks for storage access, then opens the picker; the subscription is returned to be kept. */
        fun start(context: Context?, isShortVideo: Boolean, topic: Topic?): Disposable? {
            // A context that is not a FragmentActivity opens nothing and returns null.
            val activity = context as? FragmentActivity ?: return null
            val intent = Intent(activity, PublishVideoListActivity::class.java)
                .putExtra("is_short_video", isShortVideo)
                .putExtra("topic", topic)
            // The screen opens only when the permissions are granted; a refusal does nothing.
            return PermissionRequester(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted -> if (granted) activity.startActivity(intent) }
        }
    }

    override val viewModel: VideoTitleViewModel by viewModel()
    override val layoutRes: Int = R.layout.activity_publish_video_list
    private lateinit var adapter: LocalVideoAdapter
    private var selectedVideo: LocalVideo? = null

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun initView() {
        val rvVideos = findViewById<RecyclerView>(R.id.rv_local_video)
        // Cells are a third of the screen width tall, to match the three columns.
        val itemHeight = resources.displayMetrics.widthPixels / 3
        adapter = LocalVideoAdapter(itemHeight, ArrayList())
        rvVideos.layoutManager = GridLayoutManager(this, 3)
        rvVideos.adapter = adapter
        // A tap hands the position to chooseItem; the choice is read back with getSelectedVideo
        // when next is pressed.
        adapter.setOnItemClickListener { _, _, position -> adapter.chooseItem(position) }
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // With nothing chosen, next does nothing.
            val video = adapter.getSelectedVideo() ?: return@setOnClickListener
            selectedVideo = video
            val size = resources.displayMetrics.widthPixels
            // Both size pairs keep a 16:9 ratio. A 1080 px wide screen gives 1080 by 607, and the
            // fixed pair is 720 by 405.
            PublishVideoCoverEditActivity.launch(this, video, CropInfo(size, size * 9 / 16, 720, 405), REQUEST_COVER)
        }
        viewModel.checkResult.observe(this, Observer {
            when (it.extra) {
                // Only FINISH publishes, and only while a video is chosen; the activity then
                // closes.
                ResourceStatus.FINISH -> selectedVideo?.let { video ->
                    PublishVideoManager.publish(video, false)
                    finish()
                }
                // Either failure shows a toast and leaves the screen open.
                ResourceStatus.FAILED, ResourceStatus.REFRESH_FAILED ->
                    AppUtils.showToastRes(R.string.publish_video_check_failed)
                else -> {}
            }
        })
    }

    override fun initData() {
        // The short-video flag comes from start(); without it, false is used.
        val task = LoadLocalVideosTask(this, intent.getBooleanExtra("is_short_video", false))
        // A null list is shown as empty. Observing with this activity stops updates once it is
        // destroyed.
        task.value.observe(this, Observer { videos -> adapter.setNewData(videos?.toMutableList() ?: ArrayList()) })
        // The loading task runs on its own thread, so the scan of the device stays off the UI
        // thread.
        Thread(task).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled cover edit leaves the user on the list with the choice kept.
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK) {
            // The edited cover's path comes back under "file"; without it, coverPath becomes null.
            selectedVideo?.coverPath = data?.getStringExtra("file")
            InputVideoTitleDialog().show(supportFragmentManager, "input_video_title")
        }
    }

    /**
     * Fills the title dialog with the chosen video's own title, or null when no video is chosen.
     */
    override fun getInitialTitle(): String? = selectedVideo?.title

    override fun onTitleConfirmed(title: String?) {
        val video = selectedVideo ?: return
        video.title = title
        // The topic given to start() becomes a one-item list, or null when there was none.
        video.topics = intent.getParcelableExtra<Topic>("topic")?.let { mutableListOf(it) }
        // The outcome arrives through checkResult, observed in initView.
        viewModel.checkContent(title, video.topics)
    }
}
