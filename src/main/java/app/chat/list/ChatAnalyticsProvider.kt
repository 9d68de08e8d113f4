/*
 * A Factory that wraps the EventTracker its provider yields in a new ChatAnalytics on each get()
 * call.
 */
package app.chat.list

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class ChatAnalyticsProvider(private val api: Provider<EventTracker>) : Factory<ChatAnalytics> {

    override fun get(): ChatAnalytics = createAnalytics(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ChatAnalyticsProvider {
            return ChatAnalyticsProvider(api)
        }

        // Used by get(), and also callable directly by code that already holds a tracker.
        fun createAnalytics(api: EventTracker): ChatAnalytics {
            return ChatAnalytics(api)
        }
    }
}
