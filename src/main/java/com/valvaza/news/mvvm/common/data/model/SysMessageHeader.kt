/*
 * Pairs nullable system message text with a count of messages.
 */
package com.valvaza.news.mvvm.common.data.model

data class SysMessageHeader(
        val sys_msg_content: String?,
        val sys_msg_count: Int)
