/*
 * Gives callers the feedback types for a flow and organization, finds one type by id among them,
 * and reads the organization's warning. All of this goes through FeedbackTypeRepository and its
 * caches.
 */
package feedback

import app.prompt.FeedbackType
import com.quararo.feedback.CreateFeedbackFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackTypeLookup(private val repository: FeedbackTypeRepository) {

    fun clear() {
        repository.clearCaches()
    }

    /**
     * Returns null when no loaded type has this id; the list itself may come from the repository
     * cache.
     */
    suspend fun findFeedbackType(flow: CreateFeedbackFlow, organizationId: Long, typeId: Long): FeedbackType? {
        return withContext(Dispatchers.Default) {
            loadFeedbackType(flow, organizationId).firstOrNull { it.id == typeId }
        }
    }

    suspend fun loadFeedbackType(flow: CreateFeedbackFlow, organizationId: Long): List<FeedbackType> =
        repository.loadFeedbackType(flow, organizationId)

    /**
     * Returns the warning stored by the last loadFeedbackType for this organization, or null if
     * none ran since clear.
     */
    suspend fun getCachedFeedbackType(organizationId: Long): String? =
        repository.getWarning(organizationId)

}
