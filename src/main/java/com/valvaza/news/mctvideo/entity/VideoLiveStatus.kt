/*
 * Maps integer live-stream status codes to enum values.
 */
package com.valvaza.news.mctvideo.entity

enum class VideoLiveStatus(val status: Int) {
    NONE(-1),
    WAIT(0),
    LIVING(1),
    END(2);

    companion object {
        fun getVideoLiveStatus(integer: Int?): VideoLiveStatus =
                when(integer) {
                    // A missing code counts as WAIT. Any unlisted number, such as 5, falls to NONE
                    // through else, and so does NONE's own -1.
                    null -> VideoLiveStatus.WAIT
                    WAIT.status -> VideoLiveStatus.WAIT
                    LIVING.status -> VideoLiveStatus.LIVING
                    END.status -> VideoLiveStatus.END
                    else -> VideoLiveStatus.NONE
                }
    }
}
