/*
 * A Dagger factory for PersonalCommissionAnalytics, built the same way as MenuAnalyticsProvider.
 * create() wraps an EventTracker provider. Each get() fetches a tracker from it and returns a new
 * PersonalCommissionAnalytics.
 */
package app.analytics3

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider as ApiProvider

class PersonalCommissionAnalyticsProvider(
    private val api: ApiProvider<EventTracker>
) : Factory<PersonalCommissionAnalytics> {

    override fun get(): PersonalCommissionAnalytics = createAnalytics(api.get())

    companion object {
        @JvmStatic
        fun create(api: ApiProvider<EventTracker>): PersonalCommissionAnalyticsProvider =
            PersonalCommissionAnalyticsProvider(api)

        fun createAnalytics(api: EventTracker): PersonalCommissionAnalytics =
            PersonalCommissionAnalytics(api)
    }
}
