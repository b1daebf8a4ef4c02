/*
 * Loads message lists and a single comment through two API services, returning Singles that run on
 * the io scheduler and deliver on the main thread. For a first load of the common message list it
 * inserts a header message summarising system messages at the top of the list; load-more pages
 * pass through unchanged.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.model.CommonMessageRsp
import com.valvaza.news.mvvm.common.data.model.Message
import com.valvaza.news.mvvm.common.data.network.api.CommentApiService
import com.valvaza.news.mvvm.common.data.network.api.NotificationApiService
import io.reactivex.Single

class NotificationRepository(private val notificationApiService: NotificationApiService, private val commentApiService: CommentApiService, schedulersProvider: SchedulerProvider) : BaseRepository(schedulersProvider) {

    fun commonMessageList(isLoadMore: Boolean,page:Int,size:Int): Single<CommonMessageRsp> {
        return notificationApiService.getCommonMessageList(page,size).map {
            // The header is added only when isLoadMore is false, so appended pages never repeat
            // it.
            if(!isLoadMore){
               // 添加header的群发消息，当前最新消息
                val header = Message.header()
                // With no sys_message, the header keeps the defaults set by Message.header() but
                // is still inserted.
                it.sys_message?.let { it1 ->
                    header.sys_msg_count = it1.sys_msg_count
                    header.lastSysMsgContent = it1.sys_msg_content
                }
                // A fresh mutable copy, or an empty list, is used so add(0) works whatever list
                // came back: three messages become four with the header at index 0, and a null
                // list becomes just the header.
                it.message_list = (if (it.message_list.isNullOrEmpty()) mutableListOf<Message>() else it.message_list!!.toMutableList()).apply {
                    add(0,header)
                }
            }
            // The same response object is returned, with its message_list replaced.
            it
        }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun systemMessageList(page:Int,size:Int): Single<CommonMessageRsp> {
        return notificationApiService.getSystemMessageList(page,size).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun getCurrentCommentForId(id:Long):Single<String>{
        return commentApiService.currentComment(id).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }
}
