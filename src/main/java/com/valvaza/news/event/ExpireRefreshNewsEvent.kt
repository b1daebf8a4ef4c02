/*
 * Wraps a channel id in an event and posts it on the default EventBus.
 */
package com.valvaza.news.event

import org.greenrobot.eventbus.EventBus

data class ExpireRefreshNewsEvent(val channelId: String) {
    companion object {
        fun post(channelId: String) {
            EventBus.getDefault().post(ExpireRefreshNewsEvent(channelId = channelId))
        }
    }
}
