/*
 * Records how a recommended video was watched and posts it as article_read, using the news detail
 * fields. Either call takeEntryTime on entry and takeLeaveTime on leave, or call
 * takeEntryTimeAndLeaveTime once with a known span. reset clears the timing and detail fields so
 * one instance can be reused for the next video.
 */
package com.valvaza.news.mvvm.common.behaviour

import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour
import com.valvaza.news.mctutils.TimeUtils

class RecommendVideoReadBehaviour(val app_version: String = ApiSession.appVersion) : NewsDetailBehaviour(){
    /*
    离开时间
     */
    @Transient
    var leaveTime = 0L
    /*
    进入时间
     */
    @Transient
    var entryTime = 0L
    /**
     * Serves as the denominator of the watched percent; when it is zero or less, the percent stays
     * 0.
     */
    @Transient
    var videoDuration = 0L

    init{
        chanel_no = -1
        source = 7
        news_type = 3
        relation_news_ids = ""
    }

    fun reset(){
        leaveTime = 0L
        entryTime = 0L
        videoDuration = 0L

        article_no = 0
        review_count = 0
        readed_percent = 0
        leave_datetime = null
        entry_datetime = null

        setIs_collect(false)//是否收藏
        setIs_praise(false)//是否点赞
        setIs_try_share(false)//是否分享
        setIs_reply(false)//是否回复
        setIs_review(false)//是否评论
    }

    fun takeEntryTime(){
        //直接用服务器的时间吧
        entryTime = ApiSession.getServerTime()
        super.setEntry_datetime(TimeUtils.getServerDateStr())
    }

    fun takeEntryTimeAndLeaveTime(headTailTime: Long){
        //毫秒
        var headTailTime = headTailTime
        // Spans of 1000 ms or less are raised to 1000, so here entry lies at least one second
        // before leave.
        if(headTailTime <= 1000){
            headTailTime = 1000L
        }
        leaveTime = ApiSession.getServerTime()
        entryTime = leaveTime - headTailTime
        setEntry_datetime(TimeUtils.formatDateTime(entryTime))
        setLeave_datetime(TimeUtils.formatDateTime(leaveTime))
    }

    fun takeLeaveTime(){
        leaveTime = ApiSession.getServerTime()
        super.setLeave_datetime(TimeUtils.getServerDateStr())

        var percent = 0
        // For example, entering at 10000 and leaving at 25000 with a 30000 duration gives 15000 /
        // 30000 * 100 = 50; watching longer than the duration is capped at 100 below.
        if((leaveTime - entryTime) > 0 && videoDuration > 0){
            percent = ((leaveTime - entryTime).toDouble() / videoDuration.toDouble() * 100).toInt()
        }
        readed_percent = percent
        if (readed_percent > 100){
            readed_percent = 100
        }
    }

    override fun getServiceName(): String = "article_read"
}
