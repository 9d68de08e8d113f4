/*
 * Loads a single announcement from the chat API for a given organization and copies its id,
 * header, text and date into an AnnouncementDetails.
 */
package app.announcements

import api.remote.AnnouncementChatApi

class AnnouncementDetailsRemoteSource(
    private val channelsApi: AnnouncementChatApi,
) {
    suspend fun fetchDetails(organizationId: String, announcementId: Long): AnnouncementDetails {
        // No error handling here, so any exception from the API call reaches the caller.
        val response = channelsApi.getAnnouncement(organizationId, announcementId)
        return AnnouncementDetails(
            id = response.announcementId,
            header = response.header,
            text = response.text,
            date = response.date,
        )
    }
}
