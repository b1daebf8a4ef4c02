package com.valvaza.news.mvvm.common.data.model

/**
 * reportClickType defaults to 0, so callers that leave it out send the like type.
 */
data class ComplaintRequest(
    /** 投诉类型 */var objectId: Int,
    /** 0. 资讯 1. 评论 2. 点评 */ val objectType: Int,
    /** 投诉的id */ var contentId: Long,
    /** 内容描述 */ val reportContent: String?,
    /** 点赞0 转发 1 评论 2; */ var reportClickType :Int=0,
) {
    companion object {
        /**
         * An objectType value beyond the 0–2 listed on the field.
         */
        const val SHORT_VIDEO_TYPE = 8
    }
}
