/*
 * Records one short-video viewing for the article_read service. takeEntryTime and takeLeaveTime
 * stamp the server time and a date string, and takeLeaveTime turns the watched span into
 * readed_percent using videoDuration. postBehaviour hands off to the parent only when
 * videoDuration is positive, so the duration must be set before reporting. reset clears the
 * timing, the counters and the interaction flags so that one instance can be reused for the next
 * video.
 */
package com.valvaza.news.mvvm.common.behaviour

import android.content.Context
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour
import com.valvaza.news.mctutils.TimeUtils
import kotlin.jvm.Transient

class ShortVideoReadBehaviour(val app_version: String?) : NewsDetailBehaviour() {

    override fun getServiceName(): String {
        return "article_read"
    }

    var module_type = 3

    /**
     * Marked transient, so Java serialization and Gson's default settings skip these timing
     * fields.
     */
    @Transient
    var entryTime: Long = 0

    @Transient
    var leaveTime: Long = 0

    @Transient
    var videoDuration: Long = 0

    init {
        chanel_no = -1
        source = 9
        news_type = 8
    }

    // Only reports once the video duration is known
    override fun postBehaviour(context: Context?) {
        if (videoDuration > 0)
            super.postBehaviour(context)
    }

    fun reset() {
        leaveTime = 0
        entryTime = 0
        videoDuration = 0
        this.article_no = 0
        this.review_count = 0
        this.readed_percent = 0
        this.leave_datetime = null
        this.entry_datetime = null

        setIs_collect(false)
        setIs_praise(false)
        setIs_try_share(false)
        setIs_reply(false)
        setIs_review(false)
    }

    fun takeEntryTime() {
        this.entryTime = ApiSession.getServerTime()
        entry_datetime = TimeUtils.getCurrentDateTime()
    }

    fun takeLeaveTime() {
        this.leaveTime = ApiSession.getServerTime()
        leave_datetime = TimeUtils.getCurrentDateTime()
        // Example: entry 1000, leave 31000 and duration 60000 give 30000 / 60000 * 100 = 50. Both
        // spans must be in the same unit. The result is truncated and not capped at 100, and a
        // non-positive span or duration gives 0.
        if (leaveTime - entryTime > 0 && videoDuration > 0) {
            readed_percent = ((((leaveTime - entryTime).toDouble() / (videoDuration.toDouble())) * 100).toInt())
        } else {
            readed_percent = 0
        }
    }
}
