/*
 * The states the arrival controller publishes. Percent values come from its progress calculation,
 * and Expired may carry text from the server.
 */
package com.priravik.driver.ui.controls.start

sealed class ArrivalTimeState {

    object Idle : ArrivalTimeState()

    data class LongConnectClientMessage(val percent: Double) : ArrivalTimeState()

    data class Running(val arrivalTime: Long, val percent: Double) : ArrivalTimeState()

    data class Expired(val text: String? = null) : ArrivalTimeState()
}
