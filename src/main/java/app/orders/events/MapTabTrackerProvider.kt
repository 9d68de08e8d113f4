/*
 * Factory for MapTabTracker: each get() call resolves an EventTracker from the provider and wraps
 * it in a new MapTabTracker; create() only stores the provider.
 */
package app.orders.events

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class MapTabTrackerProvider(
    private val apiProvider: Provider<EventTracker>,
) : Factory<MapTabTracker> {

    override fun get(): MapTabTracker {
        return createTracker(apiProvider.get())
    }

    companion object {

        @JvmStatic
        fun create(
            apiProvider: Provider<EventTracker>,
        ): MapTabTrackerProvider {
            return MapTabTrackerProvider(apiProvider)
        }

        fun createTracker(api: EventTracker): MapTabTracker {
            return MapTabTracker(api)
        }
    }
}
