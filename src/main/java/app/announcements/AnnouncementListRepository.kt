/*
 * Returns the remote source's announcement list as is, without caching.
 */
package app.announcements

class AnnouncementListRepository(
    private val remoteRepository: AnnouncementListRemoteSource,
) {
    suspend fun fetchAnnouncements(organizationId: String): List<AnnouncementItem> {
        return remoteRepository.fetchAnnouncements(organizationId)
    }
}
