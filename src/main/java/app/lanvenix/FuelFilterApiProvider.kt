/*
 * Creates FuelFilterApi for dependency injection, resolving the EventTracker provider on every
 * get() call and building a new instance from it.
 */
package app.lanvenix

import analytics.EventTracker
import dagger.internal.Factory

class FuelFilterApiProvider(private val api: javax.inject.Provider<EventTracker>) : Factory<FuelFilterApi> {

    override fun get(): FuelFilterApi = createFilterApi(api.get())

    companion object {
        @JvmStatic
        fun create(api: javax.inject.Provider<EventTracker>) = FuelFilterApiProvider(api)

        fun createFilterApi(api: EventTracker) = FuelFilterApi(api)
    }
}
