package com.valvaza.news.mvvm.common.data.network.param

/** Body of a third-party (Facebook, WeChat, LINE, ...) login: the fields of the Java ThreeLoginEntity.ThreeLoginBean. */
data class ParamThreeLogin(
    val uid: String?,
    val token: String?,
    val nick_name: String?,
    val head_img: String?,
    val gender: Int,
    val email: String?,
    val expires: String?,
    val member_type: Int
)
