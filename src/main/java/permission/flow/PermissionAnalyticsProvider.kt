/*
 * A Dagger factory that builds a new PermissionAnalytics on each get, taking the EventTracker from
 * its provider at that moment.
 */
package permission.flow

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class PermissionAnalyticsProvider(
	private val api: Provider<EventTracker>
) : Factory<PermissionAnalytics> {

	override fun get(): PermissionAnalytics {
		return createAnalytics(api.get())
	}

	companion object {

		@JvmStatic
		fun create(api: Provider<EventTracker>): PermissionAnalyticsProvider =
			PermissionAnalyticsProvider(api)

		/**
		 * Builds from an already resolved tracker, without going through the provider.
		 */
		fun createAnalytics(api: EventTracker): PermissionAnalytics =
			PermissionAnalytics(api)
	}
}
