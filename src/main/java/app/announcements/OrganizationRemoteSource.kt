/*
 * Fetches all organizations from the organization API and maps each entry to an OrganizationItem.
 * The id, name and new-announcement count are copied over, in response order.
 */
package app.announcements

import api.remote.OrganizationApi

class OrganizationRemoteSource(
    private val organizationsApi: OrganizationApi,
) {
    suspend fun fetchOrganizations(): List<OrganizationItem> {
        val response = organizationsApi
            .getOrganizations()
            .organizations
            .map {
                // An empty organization list from the API yields an empty list here.
                OrganizationItem(
                    id = it.id,
                    name = it.name,
                    newAnnouncementsCount = it.newAnnouncementsCount,
                )
            }
        return response
    }
}
