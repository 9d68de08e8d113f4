package nextorder

import Ti.a_2
import analytics.EventTracker
import gh.d_2

class ChainAnalyticsProvider(
	private val api: a_2<EventTracker>
): d_2<OrderChainAnalytics> {

	companion object {

		@JvmStatic
		fun create(
			api: a_2<EventTracker>
		): ChainAnalyticsProvider {
			return ChainAnalyticsProvider(api)
		}

		fun createAnalytics(api: EventTracker): OrderChainAnalytics {
			return OrderChainAnalytics(api)
		}
	}

	/**
	 * Each call builds a new OrderChainAnalytics around the tracker that api returns at that
	 * moment.
	 */
	override fun get(): OrderChainAnalytics {
		return createAnalytics(api.get())
	}
}
