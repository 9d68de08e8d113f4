package com.priravik.driver.ui.controls

import analytics.EventTracker

/**
 * Each action of the panic control only logs an event name and keeps no state.
 */
class AlarmController(private val api: EventTracker) {

    fun onTimerFinished() {
        api.logEvent("sAlarm")
    }

    fun onActivateClicked() {
        api.logEvent("bAlarmOk")
    }

    fun onDismissClicked() {
        api.logEvent("bAlarmNo")
    }
}
