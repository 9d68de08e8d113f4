/*
 * Loads the announcement list of one organization from the chat API. Each returned entry is mapped
 * into an AnnouncementItem, keeping the response's order and size.
 */
package app.announcements

import api.remote.AnnouncementChatApi

class AnnouncementListRemoteSource(
    private val channelsApi: AnnouncementChatApi,
) {
    suspend fun fetchAnnouncements(organizationId: String): List<AnnouncementItem> {
        val response = channelsApi
            .getAnnouncements(organizationId)
            .announcements
            .map {
                // Each entry contributes only its id, header and isNew flag.
                AnnouncementItem(
                    id = it.id,
                    header = it.header,
                    isNew = it.isNew,
                )
            }
        return response
    }
}
