package com.valvaza.news.mvvm.common.data.model

/**
 * Facebook 绑定手机号的请求数据
 * **/
data class FacebookBindPhoneRequest(
    val areaCode: String?,
    val mobile: String?,
    val pwd: String?,//密码，可为 null
    val verifyCode: String?,//验证码，可为 null
)
