/*
 * Holds one recommended member for a friend list, with a mutable relationship and a flag for a
 * relationship change in progress.
 */
package com.valvaza.news.mvvm.module.news.entity

class RecommendFriendListEntity (
    val memberId: Long,
    var relationship: Int,
    val nickName: String?,
    val headImg: String?,
    val memberIntroduction: String?,
    val mobile: String?,
    val isCertification: Int
) {
    var isRelationShipChanging: Boolean = false
}
