/*
 * Dagger factory that builds the sort analytics: get pulls a tracker from the provider on each
 * call and passes it to createAnalytics, so every get returns a new instance.
 */
package autoassign.sort

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class AutoAssignSortAnalyticsFactory(private val apiProvider: Provider<EventTracker>) : Factory<AutoAssignSortAnalytics> {

    override fun get(): AutoAssignSortAnalytics =
            createAnalytics(apiProvider.get())

    companion object {
        @JvmStatic
        fun create(apiProvider: Provider<EventTracker>): AutoAssignSortAnalyticsFactory =
                AutoAssignSortAnalyticsFactory(apiProvider)

        fun createAnalytics(api: EventTracker): AutoAssignSortAnalytics =
                AutoAssignSortAnalytics(api)
    }
}
