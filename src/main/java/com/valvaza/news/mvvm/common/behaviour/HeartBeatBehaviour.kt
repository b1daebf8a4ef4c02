/*
 * Carries one heart-beat record, sent under the service name heart_beat, with string fields for
 * time, identifiers, activity and label.
 */
package com.valvaza.news.mvvm.common.behaviour

import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.behaviour.BaseBehaviour

/**
 * APP内心跳事件
 */
class HeartBeatBehaviour : BaseBehaviour() {
    var time: String? = null

    /**
     * The getter always returns ApiSession.appVersion, so a value assigned here is never read
     * back.
     */
    var version: String? = null
        get() = ApiSession.appVersion

    var useridentifier: String? = ""

    var event_identifier: String? = ""

    var activity: String? = ""

    var label: String? = ""

    override fun getServiceName(): String = "heart_beat"
}
