package com.priravik.driver.feature.order.statuspanel.state

/**
 * One-off effects of a status panel action that its host screen shows.
 */
sealed interface StatusPanelSideEffect {
    /** The order can't be completed from the panel as it stands (e.g. its last address is invalid). */
    object ShowCompleteOrder : StatusPanelSideEffect

    data class ShowError(val error: Throwable) : StatusPanelSideEffect

    data class ShowMessage(val message: String) : StatusPanelSideEffect
}
