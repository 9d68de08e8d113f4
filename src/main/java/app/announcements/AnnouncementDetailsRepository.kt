/*
 * Forwards detail requests unchanged to the remote source, with no caching or mapping.
 */
package app.announcements

class AnnouncementDetailsRepository(
    private val remoteRepository: AnnouncementDetailsRemoteSource,
) {
    suspend fun fetchDetails(organizationId: String, announcementId: Long): AnnouncementDetails {
        return remoteRepository.fetchDetails(organizationId, announcementId)
    }
}
