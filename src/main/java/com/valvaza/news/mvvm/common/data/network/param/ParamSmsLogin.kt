package com.valvaza.news.mvvm.common.data.network.param

/** Body of the SMS-code login. */
data class ParamSmsLogin(
    val area_code: String,
    val verify_code: String,
    val mobile: String
)
