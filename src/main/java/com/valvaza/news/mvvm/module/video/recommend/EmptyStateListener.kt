/*
 * Player state listener that ignores every state change; the adapter installs it on each video
 * player it binds.
 */
package com.valvaza.news.mvvm.module.video.recommend

import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer

internal object EmptyStateListener : NewsVideoJZVideoPlayer.PlayerStateListener {
	override fun onStateChanged(state: Int) = Unit
}
