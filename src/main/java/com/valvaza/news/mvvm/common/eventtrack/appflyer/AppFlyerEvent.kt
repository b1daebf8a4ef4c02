/*
 * Wraps a named event and a map of attributes filled by chained add calls; the companion's
 * firstOpen, login and signUp helpers each build and track a fixed-name event, but only when the
 * application reports that login is required.
 */
package com.valvaza.news.mvvm.common.eventtrack.appflyer

import com.valvaza.news.ValvazaApplication

/** 打点 */
class AppFlyerEvent(private val eventName: String) {


  fun track() {
  }

  private val eventValue = hashMapOf<String, Any>()

  fun add(key: String, value: Any): AppFlyerEvent {
    eventValue[key] = value
    return this
  }

  companion object {

    fun firstOpen() {

      if (ValvazaApplication.getInstance().getLoginRequired()) {
        AppFlyerEvent("firstOpen").track()
      }

    }

    fun login() {

      if (ValvazaApplication.getInstance().getLoginRequired()) {
        AppFlyerEvent("login").track()
      }

    }

    fun signUp() {

      if (ValvazaApplication.getInstance().getLoginRequired()) {
        AppFlyerEvent("signUp").track()
      }

    }

  }

}
