package com.valvaza.news.mvvm.common.data.network.param

/** Body of a third-party (Facebook, WeChat, LINE, ...) login. */
data class ParamThreeLogin(
    val token: String?,
    val expires: String?,
    val uid: String?,
    val nick_name: String?,
    val type: Int,
    val head_img: String?,
    val email: String?,
    val member_type: Int
)
