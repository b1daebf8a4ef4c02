/*
 * Immutable record of a member's id, names, image string and two integer status fields, where the
 * text fields may be null.
 */
package com.valvaza.news.mvvm.common.data.model

data class ActionMember(
    val headImg: String?,
    val id: Int,
    val isCertification: Int,
    val mediaStatus: Int,
    val memberName: String?,
    val nickName: String?
)
