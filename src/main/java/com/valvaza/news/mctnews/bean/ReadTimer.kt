package com.valvaza.news.mctnews.bean

/**
 * 阅读计时模块
 */
data class ReadTimer(
    // 阅读金币奖励数量
    val coin: Int,
    // 阅读时间间隔
    val intervalTime: Int?,
    // 阅读金币上限
    val limitCount: Int,
    // 阅读计时状态：是否展示
    val status: Int // 1：展示  0:不展示
){
    /**
     * These are the two values status is compared against.
     */
    companion object {
        // 阅读计时开关
        const val show:Int=1
        const val hide:Int=0
    }

}
