/*
 * A Dagger factory for MenuAnalytics. Each get() call pulls an EventTracker from the injected
 * provider and wraps it in a new MenuAnalytics.
 */
package app.analytics3

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider as ApiProvider

class MenuAnalyticsProvider(
    private val api: ApiProvider<EventTracker>
) : Factory<MenuAnalytics> {

    override fun get(): MenuAnalytics = createAnalytics(api.get())

    companion object {
        @JvmStatic
        fun create(api: ApiProvider<EventTracker>): MenuAnalyticsProvider =
            MenuAnalyticsProvider(api)

        fun createAnalytics(api: EventTracker): MenuAnalytics =
            MenuAnalytics(api)
    }
}
