/*
 * A Dagger factory that builds a CameraAnalytics from a provided EventTracker.
 */
package app.camera2

import analytics.EventTracker
import dagger.internal.Factory

class CameraAnalyticsProvider(private val api: javax.inject.Provider<EventTracker>) :
    Factory<CameraAnalytics> {

    /**
     * Asks the provider for a tracker on each call and wraps it in a new CameraAnalytics.
     */
    override fun get(): CameraAnalytics = api.get().let { api ->
        createAnalytics(api)
    }

    companion object {
        @JvmStatic
        fun create(api: javax.inject.Provider<EventTracker>) = CameraAnalyticsProvider(api)

        fun createAnalytics(api: EventTracker) = CameraAnalytics(api)
    }
}
