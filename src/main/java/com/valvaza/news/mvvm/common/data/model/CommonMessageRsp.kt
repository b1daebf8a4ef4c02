/*
 * One page of messages with its paging counts; the list and the sys_message header are mutable and
 * nullable.
 */
package com.valvaza.news.mvvm.common.data.model

data class CommonMessageRsp(
    var message_list: List<Message>?,
    val page_index: Int,
    val page_size: Int,
    val record_count: Int,
    var sys_message:SysMessageHeader?
)
