/*
 * Factory that makes GroupAnalytics from two Providers. Each get() call resolves both providers
 * again and builds a new instance. create wraps the providers, and createAnalytics builds the
 * object straight from resolved values.
 */
package app.groups

import javax.inject.Provider
import analytics.EventTracker
import android.content.Context
import dagger.internal.Factory

class GroupAnalyticsProvider(
    private val context: Provider<Context>,
    private val api: Provider<EventTracker>
) : Factory<GroupAnalytics> {

    override fun get(): GroupAnalytics {
        return createAnalytics(
            context.get(),
            api.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            api: Provider<EventTracker>
        ): GroupAnalyticsProvider {
            return GroupAnalyticsProvider(context, api)
        }

        fun createAnalytics(context: Context, api: EventTracker): GroupAnalytics {
            return GroupAnalytics(context, api)
        }
    }
}
