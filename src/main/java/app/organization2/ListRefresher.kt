/*
 * Sends the organizations' ids, in list order, to setPriority and returns its result; no sync
 * refresh follows.
 */
package app.organization2

import app.car.model.OrganizationFullInfo

class ListRefresher(
    private val remoteRepository: OrganizationActionsRepository
) {

    suspend fun refresh(list: List<OrganizationFullInfo>): ResultMessage {
        return remoteRepository.setPriority(list.map { it.id })
    }
}
