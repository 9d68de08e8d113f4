/*
 * This closed set of values for the panel's text line is what buttonsState carries. A when
 * expression over it must handle every case, so adding a case forces each such expression to be
 * updated.
 */
package com.priravik.driver.feature.order.statuspanel.state

sealed interface StatusPanelState2 {

    object Hidden : StatusPanelState2

    data class TextState(
        val value: String,
        val icon: Icon?
    ) : StatusPanelState2 {
        sealed interface Icon {
            object Loading : Icon
            object Done : Icon
        }
    }

    data class NotifyArrival(val isEnabled: Boolean) : StatusPanelState2

    data class AutoCancelOrderMessage(val time: Long) : StatusPanelState2

    object Idle : StatusPanelState2

    object Dismissed : StatusPanelState2
}
