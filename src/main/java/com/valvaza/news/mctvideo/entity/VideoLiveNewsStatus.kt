/*
 * Pairs a live news id with its raw status code, which getVideoLiveStatus can map to an enum
 * value.
 */
package com.valvaza.news.mctvideo.entity

data class VideoLiveNewsStatus(val id : Long,val status : Int)
