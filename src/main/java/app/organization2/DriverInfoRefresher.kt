/*
 * Passes one car to refuseOrganization, then refreshes OrganizationSync and returns the
 * repository's result unchanged.
 */
package app.organization2

import app.car.model.CarInOrganization
import app.car.model.OrganizationSync

class DriverInfoRefresher(
    private val remoteRepository: OrganizationActionsRepository,
    private val invalidateDriverInfo: OrganizationSync
) {
    suspend fun refresh(car: CarInOrganization): ResultMessage {
        return remoteRepository.refuseOrganization(car)
            .also {
                // Skipped if the remote call throws.
                invalidateDriverInfo.refresh()
            }
    }
}
