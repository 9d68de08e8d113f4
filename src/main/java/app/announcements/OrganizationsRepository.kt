/*
 * Passes organization requests straight through to the remote source.
 */
package app.announcements

class OrganizationsRepository(
    private val remoteRepository: OrganizationRemoteSource,
) {
    suspend fun fetchOrganizations(): List<OrganizationItem> {
        return remoteRepository.fetchOrganizations()
    }
}
