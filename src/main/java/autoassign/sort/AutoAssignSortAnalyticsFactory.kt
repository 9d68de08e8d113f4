package autoassign.sort

import analytics.EventTracker
import gh.d_2

class AutoAssignSortAnalyticsFactory(private val apiProvider: Ti.a_2<EventTracker>) : d_2<AutoAssignSortAnalytics> {

    /**
     * Every call builds a new analytics object around whatever tracker the provider returns then.
     */
    override fun get(): AutoAssignSortAnalytics =
            createAnalytics(apiProvider.get())

    companion object {
        @JvmStatic
        fun create(apiProvider: Ti.a_2<EventTracker>): AutoAssignSortAnalyticsFactory =
                AutoAssignSortAnalyticsFactory(apiProvider)

        fun createAnalytics(api: EventTracker): AutoAssignSortAnalytics =
                AutoAssignSortAnalytics(api)
    }
}
