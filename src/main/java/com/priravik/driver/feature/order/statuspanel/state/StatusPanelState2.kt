package com.priravik.driver.feature.order.statuspanel.state

sealed interface StatusPanelState {

    object Hidden : StatusPanelState

    /**
     * Icon is nullable, so a Text state may carry neither the Loading nor the Done icon.
     */
    data class Text(
        val value: String,
        val icon: Icon?
    ) : StatusPanelState {
        sealed interface Icon {
            object Loading : Icon
            object Done : Icon
        }
    }

    data class NotifyArrival(val isEnabled: Boolean) : StatusPanelState

    data class AutoCancelOrderMessage(val time: Long) : StatusPanelState

    object Idle : StatusPanelState

    object Dismissed : StatusPanelState
}
