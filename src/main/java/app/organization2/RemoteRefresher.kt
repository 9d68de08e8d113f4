/*
 * Calls sendRequestAllAutoToAllOrganizations with no arguments, then refreshes OrganizationSync
 * and returns that call's result unchanged.
 */
package app.organization2

import app.car.model.OrganizationSync

class RemoteRefresher(
    private val remoteRepository: OrganizationActionsRepository,
    private val invalidateDriverInfo: OrganizationSync
) {

    suspend fun refresh(): ResultMessage {
        return remoteRepository.sendRequestAllAutoToAllOrganizations()
            .also {
                // Skipped when the remote call throws.
                invalidateDriverInfo.refresh()
            }
    }

}
