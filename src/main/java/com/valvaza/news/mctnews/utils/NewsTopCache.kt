/*
 * Keeps per-channel state for pinned top news: the server's top list, its display count and
 * version, and which top items the user has read. saveTop writes that data to preferences and
 * memory, loadTopData restores it from preferences, and TopNewsRecorder.record marks items read in
 * memory only. getTopIds combines the list, count and read marks into the JSON list to show.
 * Separate helpers track a one-hour visibility expiry per channel and count how many items a
 * refreshed list adds.
 */
package com.valvaza.news.mctnews.utils

import android.content.Context
import app.util.toJson
import com.socks.library.KLog
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mctnews.bean.ExtendTopNews
import com.valvaza.news.mctnews.bean.ExtraNewsTopData
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.JsonUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.newslite.R

object NewsTopCache {
    /**
     * Read top-news ids per channel; the inner map comes from mutableMapOf, a LinkedHashMap, so
     * getTopIds walks ids in the order they were first recorded.
     */
    private val readIdsByChannel = linkedMapOf<Int, MutableMap<Long, Int>>()
    private val topListByChannel = linkedMapOf<Int, MutableList<ExtendTopNews>>()
    private val topCountByChannel = linkedMapOf<Int, Int>()
    /**
     * Server version per channel, returned by getTopTime.
     */
    private val versionByChannel = linkedMapOf<Int, Int>()

    @JvmStatic
    fun saveVisibleTime(context: Context, channelId: String) {
        PreferenceUtils.putUserLong(context, "lastNewsVisibleTime$channelId", System.currentTimeMillis())
    }

    @JvmStatic
    fun isVisibleTimeExpired(context: Context, channelId: String): Boolean {
        val lastTime = PreferenceUtils.getUserLong(context, "lastNewsVisibleTime$channelId")
        // 3600000 ms is one hour; a stored time of zero or less counts as not expired, so a
        // channel never marked visible never expires.
        return lastTime > 0L && System.currentTimeMillis() - lastTime > 3600000L
    }

    @JvmStatic
    fun clearTop(channelId: Int) {
        getReadIds(channelId).clear()
        // Clears only the in-memory read marks and the lastReadTop preference; the saved top data,
        // count and version stay.
        PreferenceUtils.putSuffixedString(AppUtils.getAppContext(), "lastReadTop$channelId", "")
    }

    /**
     * Returns -1 until saveTop or loadTopData sets a version, and getOrPut also stores that -1 in
     * the map.
     */
    @JvmStatic
    fun getTopTime(channelId: Int): Int = versionByChannel.getOrPut(channelId) { -1 }

    /**
     * Returns -1 when no count has been set, which getTopIds treats as nothing to show.
     */
    @JvmStatic
    fun getTopCount(channelId: Int): Int = topCountByChannel.getOrPut(channelId) { -1 }

    @JvmStatic
    fun getTopIds(channelId: Int): String {
        val topList = getTopList(channelId)
        val readIds = getReadIds(channelId)
        // With no read marks the first topCount items are returned: topCount 3 with 5 items gives
        // items 0 to 2, with 2 items gives both; an empty list or a count of zero or less gives an
        // empty JSON list.
        if (topList.isEmpty() || getTopCount(channelId) <= 0 || readIds.isEmpty()) {
            val topCount = getTopCount(channelId)
            if (topList.isNotEmpty() && topCount > 0 && readIds.isEmpty()) {
                val lastIndex = topList.size - 1
                val result = mutableListOf<ExtendTopNews>()
                if (lastIndex >= topCount - 1) {
                    result.addAll(topList.subList(0, topCount))
                } else {
                    result.addAll(topList.subList(0, lastIndex + 1))
                }
                return result.toJson()
            }
            return mutableListOf<ExtendTopNews>().toJson()
        }
        val topCount = getTopCount(channelId)
        val resultTopList = mutableListOf<ExtendTopNews>()
        try {
            var count = 0
            // Walks read ids in recording order, keeping those still present in the top list and
            // counting the locked ones, until topCount items are collected.
            for (newsId in readIds.keys) {
                val news = topList.firstOrNull { it.id == newsId }
                if (news != null) {
                    resultTopList.add(news)
                    if (news.isLock == 1) {
                        count++
                    }
                }
                if (resultTopList.size == topCount) {
                    break
                }
            }

            // Only as many leading result slots as there are locked read items are kept; the
            // remaining slots are refilled.
            val needFillCount = topCount - count
            if (needFillCount > 0) {
                val newItem = mutableListOf<ExtendTopNews>()
                // If no read id is still in the top list, last() throws and the catch returns an
                // empty list.
                val lastReadItemIndex = topList.indexOf(resultTopList.last())
                val lastIndex = topList.size - 1
                if (lastReadItemIndex > -1) {
                    // Fill items come first from just after the last read item, then from unlocked
                    // items at the start. Example: topCount 3, list A to E, reads B (locked) then
                    // D give result [B,D], count 1, need 2; only E follows D, so newItem becomes E
                    // plus A, assuming A is unlocked.
                    if (lastReadItemIndex >= lastIndex) {
                        fillUnlocked(topList, newItem, needFillCount)
                    } else if (lastIndex < lastReadItemIndex + needFillCount) {
                        newItem.addAll(topList.subList(lastReadItemIndex + 1, lastIndex + 1))
                        fillUnlocked(topList, newItem, needFillCount)
                    } else {
                        newItem.addAll(topList.subList(lastReadItemIndex + 1, lastReadItemIndex + 1 + needFillCount))
                    }
                }
                if (newItem.isNotEmpty()) {
                    // Overwrites result slots from index count onward and appends past the end, so
                    // the example becomes [B,E,A].
                    var i = count
                    val limit = count + newItem.size
                    while (i < limit) {
                        if (newItem.isNotEmpty()) {
                            if (i < resultTopList.size) {
                                resultTopList[i] = newItem.first()
                            } else {
                                resultTopList.add(newItem.first())
                            }
                            newItem.remove(newItem.first())
                        }
                        i++
                    }
                }
            }
            KLog.v("computNewTopListToJson", resultTopList.toJson())
            return resultTopList.toJson()
        } catch (e: Exception) {
            return mutableListOf<ExtendTopNews>().toJson()
        }
    }

    /**
     * Counts the non-top items of the new list that the old list doesn't hold, plus new top ids
     * not already among the old list's leading top items. The old scan stops at the first non-top
     * item, so top items appearing later in the old list are not matched.
     */
    @JvmStatic
    fun countNewNews(newListBaseBean: MutableList<ChannelListBean3_5>, oldListBaseBean: MutableList<ChannelListBean3_5>): Int {
        // Works on a copy so the caller's list is left unchanged.
        val copyNewList = newListBaseBean.toMutableList()
        val topIdList = mutableListOf<Long>()
        val iterator = copyNewList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.isIs_top() == 1) {
                topIdList.add(bean.news_id)
                iterator.remove()
            }
        }
        copyNewList.removeAll { bean -> oldListBaseBean.any { it.news_id == bean.news_id } }
        if (topIdList.isNotEmpty()) {
            for (oldBean in oldListBaseBean) {
                if (oldBean.isIs_top() == 1) {
                    if (topIdList.contains(oldBean.news_id)) {
                        topIdList.remove(oldBean.news_id)
                    }
                } else {
                    break
                }
            }
        }
        return copyNewList.size + topIdList.size
    }

    @JvmStatic
    fun loadTopData(channelId: Int) {
        // When nothing is parsed, the in-memory state stays as it was.
        loadExtraData(channelId)?.let {
            versionByChannel[channelId] = it.version
            topListByChannel[channelId] = it.list
            topCountByChannel[channelId] = it.topCount
        }
    }

    @JvmStatic
    fun saveTop(channelId: Int, data: ExtraNewsTopData?) {
        // A null payload is ignored and the prior state is kept.
        data ?: return
        // Persisted before memory is updated, so loadTopData can later restore the same data.
        PreferenceUtils.putSuffixedString(
            AppUtils.getAppContext(),
            "lastNewsListExtraData$channelId",
            JsonUtils.toJson(data)
        )
        versionByChannel[channelId] = data.version
        topListByChannel[channelId] = data.list
        topCountByChannel[channelId] = data.topCount
    }

    /** The read marks of the pinned news, the refresh-tip throttle and the type labels. */
    object TopNewsRecorder {
        /**
         * Starting at -1 makes the first shouldRefresh call return true.
         */
        private var lastRequestTime = -1L

        @JvmStatic
        fun shouldRefresh(): Boolean {
            val now = System.currentTimeMillis()
            // 30000 ms is 30 seconds; a rejected call does not move the window, so it reopens 30 s
            // after the last accepted call.
            if (now - lastRequestTime < 30000L) {
                return false
            }
            lastRequestTime = now
            return true
        }

        @JvmStatic
        fun record(channelId: Int, newsId: Long) {
            // Recording an id again keeps its original place in the order.
            getReadIds(channelId)[newsId] = 1
        }

        /**
         * Any type other than 1, 2, 3, 4 or 8 maps to an empty string.
         */
        @JvmStatic
        fun getNewsTypeName(type: Int): String = when (type) {
            8 -> AppUtils.getString2(R.string.news_type_name_vlog)
            1 -> AppUtils.getString2(R.string.news_type_name_news)
            2 -> AppUtils.getString2(R.string.news_type_name_pic)
            4 -> AppUtils.getString2(R.string.news_type_name_novel)
            3 -> AppUtils.getString2(R.string.news_type_name_video)
            else -> ""
        }
    }

    private fun getReadIds(channelId: Int): MutableMap<Long, Int> =
        readIdsByChannel.getOrPut(channelId) { mutableMapOf() }

    private fun getTopList(channelId: Int): MutableList<ExtendTopNews> =
        topListByChannel.getOrPut(channelId) { mutableListOf() }

    /**
     * Scans topList from the start, adding unlocked items whose id is not yet in target until
     * target holds needFillCount; with too few unlocked items target ends up shorter.
     */
    private fun fillUnlocked(
        topList: MutableList<ExtendTopNews>,
        target: MutableList<ExtendTopNews>,
        needFillCount: Int
    ) {
        val idArr = target.map { it.id }.toMutableList()
        topList.forEach {
            if (target.size == needFillCount) {
                return
            }
            if (it.isLock == 0 && idArr.contains(it.id).not()) {
                target.add(it)
                idArr.add(it.id)
            }
        }
    }

    /**
     * Reads back the JSON that saveTop wrote for this channel.
     */
    private fun loadExtraData(channelId: Int): ExtraNewsTopData? =
        JsonUtils.fromJson(
            PreferenceUtils.getSuffixedString(
                AppUtils.getAppContext(),
                "lastNewsListExtraData$channelId"
            ),
            ExtraNewsTopData::class.java
        )
}
