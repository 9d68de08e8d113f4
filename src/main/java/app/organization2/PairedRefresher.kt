/*
 * Sends a car together with an organization to sendRequestToOrganization, then refreshes
 * OrganizationSync, returning the repository's result as is.
 */
package app.organization2

import app.car.model.CarInOrganization
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSync

class PairedRefresher(
    private val remoteRepository: OrganizationActionsRepository,
    private val invalidateDriverInfo: OrganizationSync
) {

    suspend fun refresh(car: CarInOrganization, organization: OrganizationFullInfo): ResultMessage {
        return remoteRepository.sendRequestToOrganization(car, organization)
            .also {
                // Only reached when the request returns without throwing.
                invalidateDriverInfo.refresh()
            }
    }
}
