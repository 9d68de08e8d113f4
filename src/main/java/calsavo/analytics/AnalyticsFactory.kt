package calsavo.analytics

import analytics.EventTracker
import javax.inject.Provider

/** Builds a new [Analytics] over the tracker on each get(). */
class AnalyticsFactory(private val tracker: Provider<EventTracker>) : dagger.internal.Provider<Analytics> {

    override fun get(): Analytics = Analytics(tracker.get())

    companion object {
        @JvmStatic
        fun create(tracker: Provider<EventTracker>): AnalyticsFactory = AnalyticsFactory(tracker)
    }
}
