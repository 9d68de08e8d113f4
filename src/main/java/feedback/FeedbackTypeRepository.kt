/*
 * Fetches feedback types per organization from FeedbackApi and caches three things per
 * organization id: the mapped types, the flow they were loaded for, and the warning. helpUrl holds
 * the value from the latest fetch of any organization. clearCaches empties the three maps but
 * leaves helpUrl as it is.
 */
package feedback

import api.remote.FeedbackApi
import app.prompt.FeedbackType
import com.quararo.feedback.CreateFeedbackFlow

class FeedbackTypeRepository(
    private val supportApi: FeedbackApi
) {

    private val typesCache = mutableMapOf<Long, List<FeedbackType>>()
    /**
     * Records the flow each cached type list belongs to; it is checked before typesCache is
     * reused.
     */
    private val typesFlows = mutableMapOf<Long, CreateFeedbackFlow>()
    private val warningsCache = mutableMapOf<Long, String?>()

    /**
     * Overwritten on every network load, and set to empty when the API returns no help URL.
     */
    var helpUrl: String = ""
        private set

    fun clearCaches() {
        typesCache.clear()
        typesFlows.clear()
        warningsCache.clear()
    }

    suspend fun loadFeedbackType(flow: CreateFeedbackFlow, organizationId: Long): List<FeedbackType> {
        // Keyed by organization; the cached types are reused only for the flow they were loaded for.
        val cached = typesCache[organizationId]
        // For example, if types for organization 5 were loaded with flow A, a call with flow B
        // fetches again and replaces both entries.
        if (cached != null && typesFlows[organizationId] == flow) {
            return cached
        }
        val source = flow.toSourceName()
        val result = supportApi.getFeedbackCreateDetails(source, organizationId)
        // Stored even when null, so getWarning cannot tell a null warning from an organization
        // that was never loaded.
        warningsCache[organizationId] = result.warning
        helpUrl = result.helpUrl.orEmpty()
        return result.toDomain().also {
            typesCache[organizationId] = it
            typesFlows[organizationId] = flow
        }
    }

    suspend fun getWarning(organizationId: Long): String? {
        return warningsCache[organizationId]
    }
}
