/*
 * Holds one selected CompletedOrder and a per-offset memo of history pages fetched from
 * FeedbackApi, and clear() drops both.
 */
package supportcache

import app.prompt.CompletedOrder
import api.remote.FeedbackApi

class SupportCache(
        private val supportApi: FeedbackApi
) {

    var state: CompletedOrder? = null

    private val cache = mutableMapOf<Long, List<*>>()

    fun clear(){
        state = null
        cache.clear()
    }

    suspend fun loadList(offset: Long) : List<*> {
        // Only successful results are stored, so a fetch that throws is retried on the next call.
        return cache[offset]?: run {
            val result = supportApi.getOrderHistoryByOrganization(offset)
            cache[offset] = result
            return@run result
        }
    }
}
