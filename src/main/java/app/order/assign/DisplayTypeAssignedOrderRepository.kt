package app.order.assign

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * How the assigned-order offer was last shown (notification, bubble, heads-up, overlay or in the
 * app), set by the push handler and read when the assigned order is closed; null when unknown.
 */
class DisplayTypeAssignedOrderRepository {

    sealed interface DisplayType {
        data object Notification : DisplayType
        data object Bubble : DisplayType
        data object HeadsUp : DisplayType
        data object Overlay : DisplayType
        data object App : DisplayType
    }

    private val type = MutableStateFlow<DisplayType?>(null)

    val value: DisplayType? get() = type.value

    fun setType(displayType: DisplayType?) {
        type.value = displayType
    }

    fun setTypeOverlayFromPending(displayType: DisplayType?) {
        type.value = displayType
    }
}
