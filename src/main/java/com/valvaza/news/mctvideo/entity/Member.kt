/*
 * Profile data that VideoLive reads for the avatar, names and certification flag.
 */
package com.valvaza.news.mctvideo.entity

data class Member(
    val headImg: String,
    val id: Int,
    val isCertification: Int,
    val mediaStatus: Int,
    val memberName: String,
    val nickName: String
)
