/*
 * Serves organizations through OrganizationRepository, whose cache avoids repeated API calls. It
 * finds one organization by id, returning null when none matches, and clear drops the cache so the
 * next load fetches again.
 */
package feedback

import app.prompt.FeedbackOrganization
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrganizationLookup(
    private val repository: OrganizationRepository
) {

    fun clear() {
        repository.clearCache()
    }

    suspend fun findOrganization(id: Long): FeedbackOrganization? {
        return withContext(Dispatchers.Default) {
            loadOrganizations().firstOrNull { it.id == id }
        }
    }

    suspend fun loadOrganizations(): List<FeedbackOrganization> {
        return repository.getOrganizations()
    }
}
