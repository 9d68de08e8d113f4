package com.priravik.driver.ui.controls

import api.ApiService

/**
 * Each action only logs an event name through the API and keeps no state.
 */
class AlarmController(private val api: ApiService) {

    fun toggleAlarm() {
        api.logEvent("sAlarm")
    }

    fun pressAlarmOk() {
        api.logEvent("bAlarmOk")
    }

    fun pressAlarmNo() {
        api.logEvent("bAlarmNo")
    }
}
