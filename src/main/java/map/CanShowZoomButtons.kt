package map

import app.AppState

/**
 * Tells the map whether it shows its zoom buttons: they show while the driver works in delivery
 * mode, which the service sets in [AppState.isDeliveryMode].
 */
class CanShowZoomButtons {
    suspend operator fun invoke(): Boolean = AppState.isDeliveryMode
}
