package filterselect

import analytics.EventTracker
import dagger.internal.Factory
import dagger.internal.Provider
import filters.FilterAnalytics

/** Builds the default-filter sheet's analytics for FilterSelectComponent, a new one on every get(). */
class ProviderInstance(private val tracker: Provider<EventTracker>) : Factory<FilterAnalytics> {

    override fun get(): FilterAnalytics = FilterAnalytics(tracker.get())

    companion object {
        @JvmStatic
        fun create(tracker: Provider<EventTracker>): ProviderInstance = ProviderInstance(tracker)
    }
}
