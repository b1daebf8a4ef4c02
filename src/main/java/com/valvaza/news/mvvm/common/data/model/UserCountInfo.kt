/*
 * Models a member's profile counts, status flags and display details for Gson, where each
 * SerializedName equals its property name. The last property, headOriginalImg, has no
 * SerializedName annotation. empty() builds a placeholder instance with zeroed numbers and blank
 * text.
 */
package com.valvaza.news.mvvm.common.data.model

import com.google.gson.annotations.SerializedName

data class UserCountInfo(
    @SerializedName("memberId")
    var memberId: Int,
    @SerializedName("worksNum")
    var worksNum: Int,
    @SerializedName("followNum")
    var followNum: Int,
    @SerializedName("fansNum")
    var fansNum: Int,
    @SerializedName("likeNum")
    var likeNum: Int,
    @SerializedName("dynamicsStatus")
    var dynamicsStatus: Int,
    @SerializedName("articleStatus")
    var articleStatus: Int,
    @SerializedName("videoStatus")
    var videoStatus: Int,
    @SerializedName("vlogStatus")
    var vlogStatus: Int,
    @SerializedName("lifeStatus")
    var lifeStatus: Int,
    @SerializedName("introduction")
    var introduction: String?,
    @SerializedName("nickName")
    var nickName: String?,
    @SerializedName("headImg")
    var headImg: String?,
    @SerializedName("isCertification")
    var isCertification: Int,
    @SerializedName("mediaStatus")
    var mediaStatus: Int,
    @SerializedName("mediaUserId")
    var mediaUserId: Long,
    @SerializedName("claimMid")
    var claimMid: Int?,
    @SerializedName("hadClaim")
    var hadClaim: Any?,
    @SerializedName("mediaMember")
    var mediaMember: Boolean,
    @SerializedName("memberGender")
    var memberGender: Int,
    @SerializedName("source")
    var source: String?,
    @SerializedName("relationshipStatus")
    var relationshipStatus: Int,
    var headOriginalImg : String?
) {
    companion object {
        /**
         * Arguments follow declaration order: zero for counts, statuses and ids, empty strings for
         * introduction, nickName, headImg, source and headOriginalImg, null for claimMid and
         * hadClaim, and false for mediaMember.
         */
        fun empty() = UserCountInfo(0, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, "", "", "", 0, 0, 0, null, null, false, 0, "", 0,"")
    }
}
