/*
 * Carries a member id and an action code for a follow request.
 */
package com.valvaza.news.mvvm.common.data.model

data class FollowRequest(
    val memberId: Long,
    val action: Int
)
