/*
 * Sends one organization to refuseWorkWithOrganization and returns that result after refreshing
 * OrganizationSync.
 */
package app.organization2

import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSync

class DriverInfoQueryRefresher(
    private val remoteRepository: OrganizationActionsRepository,
    private val invalidateDriverInfo: OrganizationSync
) {
    suspend fun refresh(organization: OrganizationFullInfo): ResultMessage {
        return remoteRepository.refuseWorkWithOrganization(organization)
            .also {
                // Runs only once the remote call has returned; if that call throws, this step is
                // skipped.
                invalidateDriverInfo.refresh()
            }
    }
}
