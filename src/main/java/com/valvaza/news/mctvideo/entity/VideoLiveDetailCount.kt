/*
 * Holds a live video's engagement counts and the viewer's like and tread flags. Every field except
 * favoriteCount and member is var, so counts can be changed in place.
 */
package com.valvaza.news.mctvideo.entity

data class VideoLiveDetailCount(var clickCount: Int,
                                var commentCount: Int,
                                val favoriteCount: Int,
                                var treadCount: Int,
                                var likeCount: Int,
                                val member: Member?,
                                var like: Boolean,
                                var tread: Boolean,
                                var relationship: Int)
