package app.groups

import Ti.a_2
import analytics.EventTracker
import android.content.Context
import gh.d_2

class GroupAnalyticsProvider(
    private val context: a_2<Context>,
    private val api: a_2<EventTracker>
) : d_2<GroupAnalytics> {

    /**
     * Each get() builds a new GroupAnalytics from the current values of both providers; nothing is
     * cached here.
     */
    override fun get(): GroupAnalytics {
        return createAnalytics(
            context.get(),
            api.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: a_2<Context>,
            api: a_2<EventTracker>
        ): GroupAnalyticsProvider {
            return GroupAnalyticsProvider(context, api)
        }

        fun createAnalytics(context: Context, api: EventTracker): GroupAnalytics {
            return GroupAnalytics(context, api)
        }
    }
}
