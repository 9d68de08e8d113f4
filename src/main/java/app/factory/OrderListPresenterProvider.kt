/*
 * Dependency-injection factory for the controller imported as OrderListPresenter: create stores
 * the EventTracker Provider, and each get call resolves it and constructs a new presenter with it
 * as api.
 */
package app.factory

import analytics.EventTracker
import com.quararo.zones_groups.orderlist.IgnoreController as OrderListPresenter
import javax.inject.Provider
import dagger.internal.Factory

class OrderListPresenterProvider(
    private val api: Provider<EventTracker>
) : Factory<OrderListPresenter> {

    override fun get(): OrderListPresenter {
        return createPresenter(
            api = api.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            api: Provider<EventTracker>
        ): OrderListPresenterProvider {
            return OrderListPresenterProvider(
                api = api
            )
        }

        /**
         * Direct construction path that get delegates to.
         */
        fun createPresenter(
            api: EventTracker
        ): OrderListPresenter {
            return OrderListPresenter(
                api = api
            )
        }
    }
}
