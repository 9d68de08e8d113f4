/*
 * Creates FuelStationMapApi for dependency injection; get() pulls an EventTracker from its
 * provider each time and builds a new instance, while createApi builds one directly.
 */
package app.lanvenix

import analytics.EventTracker
import dagger.internal.Factory

class FuelStationMapApiProvider(private val api: javax.inject.Provider<EventTracker>) : Factory<FuelStationMapApi> {

    override fun get(): FuelStationMapApi = createApi(api.get())

    companion object {
        @JvmStatic
        fun create(api: javax.inject.Provider<EventTracker>) = FuelStationMapApiProvider(api)

        fun createApi(api: EventTracker) = FuelStationMapApi(api)
    }
}
