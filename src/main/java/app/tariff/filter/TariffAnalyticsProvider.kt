package app.tariff.filter

import analytics.EventTracker
import gh.d_2

class TariffAnalyticsProvider(private val api: Ti.a_2<EventTracker>) : d_2<TariffAnalytics> {
    /**
     * Each call builds a new TariffAnalytics around the tracker api.get() returns at that moment.
     */
    override fun get() : TariffAnalytics {
        return createAnalytics(api = api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Ti.a_2<EventTracker>): TariffAnalyticsProvider {
            return TariffAnalyticsProvider(api = api)
        }

        fun createAnalytics(api: EventTracker): TariffAnalytics {
            return TariffAnalytics(api = api)
        }
    }
}
