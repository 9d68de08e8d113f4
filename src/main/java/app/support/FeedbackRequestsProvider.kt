/*
 * Dagger-style factory that builds a new FeedbackRequests on each get, taking the EventTracker
 * from its provider at that moment; createRequests builds one directly from an already resolved
 * tracker.
 */
package app.support

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class FeedbackRequestsProvider(
    private val api: Provider<EventTracker>
) : Factory<FeedbackRequests> {
    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): FeedbackRequestsProvider {
            return FeedbackRequestsProvider(api)
        }

        fun createRequests(api: EventTracker): FeedbackRequests {
            return FeedbackRequests(api)
        }
    }

    override fun get(): FeedbackRequests {
        return createRequests(api.get())
    }
}
