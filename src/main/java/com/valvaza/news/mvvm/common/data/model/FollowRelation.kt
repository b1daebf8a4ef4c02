/*
 * Holds another member's profile, follow state and fan count.
 */
package com.valvaza.news.mvvm.common.data.model

data class FollowRelation(
    var memberId: Long,
    var relationship: Int,
    var followTime: Long,
    var nickName: String?,
    var headImg: String?,
    var memberIntroduction: String?,
    var fans: Int,
    var isCertification:Int
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts false.
     */
    var isChanging: Boolean = false

    /**
     * Values for relationship: 0 is none, 1 is following, 2 is fan and 3 is mutual.
     */
    companion object {
        const val NO_FOLLOW = 0
        const val FOLLOWING = 1
        const val FANS = 2
        const val MUTUAL_FOLLOWING = 3
    }
}
