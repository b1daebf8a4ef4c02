/*
 * Wraps a single code for the push permission dialog result, which is one of the constants below.
 */
package com.valvaza.news.mvvm.common.behaviour

/**
 * 推送授权对话框 事件 值
 */
data class CheckPushActionValue(val value: Int) {
    companion object {
        const val NO = 1
        const val DISAGREE = 2
        const val AGREE = 3
    }
}
