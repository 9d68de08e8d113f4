/*
 * Fetches the organization list from FeedbackApi once and keeps it until clearCache. An empty list
 * is cached as well, since only null triggers a new fetch.
 */
package feedback

import api.remote.FeedbackApi
import app.prompt.FeedbackOrganization

class OrganizationRepository(
    private val supportApi: FeedbackApi
) {

    private var organizations: List<FeedbackOrganization>? = null

    fun clearCache() {
        organizations = null
    }

    suspend fun getOrganizations(): List<FeedbackOrganization> {
        val cached = organizations
        if (cached != null) {
            return cached
        }
        return supportApi.getFeedbackOrganizations().toDomain().also { organizations = it }
    }
}
