package com.valvaza.news.mvvm.common.widget.component

import com.bumptech.glide.load.model.GlideUrl

class NoTokenGlideUrl(private val url: String):GlideUrl(url) {

    /**
     * The url passed in, with its token parameter removed, is returned as the cache key.
     */
    override fun getCacheKey(): String {
        return url.replace(deleteToken(), "")
    }

    /**
     * Returns the token parameter text. For "a?token=x&b=1" it gives "token=x&", with the trailing
     * &. When token is the last parameter, as in "a?b=1&token=x", it gives "&token=x", with the
     * leading separator. It returns "" if there is no token.
     */
    private fun deleteToken(): String {
        //1.先查找?token=的
        var tokenIndex = url.indexOf("?token=")
        //2.没有?token=的，查找&token=的
        tokenIndex = url.indexOf(if (tokenIndex >= 0) "?token=" else "&token=")
        //3.有token存在就截取token参数
        var subStr = ""
        if (tokenIndex != -1) {
            //跳过 & or ?
            val starIndex = tokenIndex + 1
            //找到token的结束
            val tokenEndIndex = url.indexOf("&", starIndex)
            //tokenEndIndex==-1说明token是最后一个
            subStr = if (tokenEndIndex != -1) {
                //截取时包含结尾的&
                url.substring(starIndex, tokenEndIndex + 1)
            } else {
                url.substring(tokenIndex)
            }
        }
        return subStr
    }
}
