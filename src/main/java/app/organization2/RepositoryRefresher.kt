/*
 * Calls sendRequestAllAutoToOrganization for one organization, then refreshes OrganizationSync and
 * returns the repository's ResultMessage unchanged.
 */
package app.organization2

import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSync

class RepositoryRefresher(
    private val remoteRepository: OrganizationActionsRepository,
    private val invalidateDriverInfo: OrganizationSync
) {
    suspend fun refresh(organization: OrganizationFullInfo): ResultMessage {
        return remoteRepository.sendRequestAllAutoToOrganization(organization)
            .also {
                // Runs after the remote call returns; an exception from that call skips it.
                invalidateDriverInfo.refresh()
            }
    }
}
