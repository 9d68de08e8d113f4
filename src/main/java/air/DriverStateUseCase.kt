/*
 * Wraps two driver-state operations: disabling auto-assignment remotely and checking whether the
 * legacy core is active.
 */
package air

import app.driver.location.LegacyCoreContract
import api.remote.DriverStateApi

class DriverStateUseCase(
    private val driverStateApi: DriverStateApi,
    private val legacyCoreContract: LegacyCoreContract,
) {
    /**
     * Returns the response message, or an empty string when it is null.
     */
    suspend fun disableAutoAssignment(): String =
        driverStateApi.disableAutoAssignment().message ?: ""

    fun isLegacyCoreAvailable(): Boolean = legacyCoreContract.isActive()
}
