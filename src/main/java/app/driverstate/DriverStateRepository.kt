package app.driverstate

import app.AppState

/**
 * The driver's working state as the system-notification sync reads it: active while the driver's
 * status is an active one.
 */
class DriverStateRepository {
    fun isActive(): Boolean = AppState.isStatusActive()
}
