/*
 * Dagger-style factory that builds a new OrderChainAnalytics on every get(), taking the
 * EventTracker from its Provider only at that moment. The static helpers let generated code build
 * either object directly.
 */
package nextorder

import javax.inject.Provider
import analytics.EventTracker
import dagger.internal.Factory

class ChainAnalyticsProvider(
	private val api: Provider<EventTracker>
): Factory<OrderChainAnalytics> {

	companion object {

		@JvmStatic
		fun create(
			api: Provider<EventTracker>
		): ChainAnalyticsProvider {
			return ChainAnalyticsProvider(api)
		}

		fun createAnalytics(api: EventTracker): OrderChainAnalytics {
			return OrderChainAnalytics(api)
		}
	}

	override fun get(): OrderChainAnalytics {
		return createAnalytics(api.get())
	}
}
