/*
 * Holds a play duration as an action value and reports whether sound is on.
 */
package com.valvaza.news.mvvm.common.behaviour

import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.PreferenceUtils

data class PlayActionValue(val duration: Long) {

    /**
     * Reads the autoPlaySound user preference on each access, defaulting to false, so it gives 0
     * when unset and 1 when set.
     */
    val hasSound: Int
        get() = if (PreferenceUtils.getUserBoolean(AppUtils.getAppContext(), "autoPlaySound", false)) YES_SOUND else NO_SOUND

    companion object {
        const val NO_SOUND = 0
        const val YES_SOUND = 1
    }
}
