/*
 * Factory for OrderListReporter: get resolves the tracker provider and builds a new reporter each
 * time, while static create only wraps the provider.
 */
package app.analytics4

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class OrderListReporterProvider(
        private val api: Provider<EventTracker>
) : Factory<OrderListReporter> {

    override fun get(): OrderListReporter {
        return createOrderListReporter(
                api = api.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): OrderListReporterProvider {
            return OrderListReporterProvider(api)
        }

        fun createOrderListReporter(api: EventTracker): OrderListReporter {
            return OrderListReporter(api)
        }
    }
}
