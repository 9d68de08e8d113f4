package app.organization2

class ListRefresher(
    private val remoteRepository: OrganizationActionsRepository
) {

    suspend fun refresh(list: List<PriorityOrganizationsDto>): ResultMessage {
        // No OrganizationSync refresh follows this call, and the repository's message is returned
        // directly.
        return remoteRepository.setPriority(list)
    }
}
