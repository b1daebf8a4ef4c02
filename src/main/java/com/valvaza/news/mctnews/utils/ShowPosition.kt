/*
 * Display positions; each tag is sent with banner requests and matched against popUpPosition.
 */
package com.valvaza.news.mctnews.utils

enum class ShowPosition(var tag:Int) {
    NONE(0), // 层级未定义
    NEWS(1),
    VIDEO(2),
    VLOG(3),
    ME(4),
    USERDYNAMIC(5),
    NEW_REGISTER(8)
}
