package com.valvaza.news.mvvm.common.behaviour

/**
 * entrance 0 = 阅读页面内横版滑动入口
 *          1 = 首页精选频道专题列表
 *          2 = 个人中心我的关注专题列表
 */
data class DialogSpecialActionValue(var entrance: Int, var id: Long)
