/*
 * Builds AddressSearchViewModel instances from six injected Providers. The instance createFeature
 * reads the current value of each provider when called and wraps the deps provider in a
 * DoubleCheck lazy. It then passes these values, with the origin flag, to the companion's
 * createFeature, which only calls the view model constructor. The static create just forwards its
 * providers to the class constructor.
 */
package app.addresssearch

import air.OrderInfoStore
import app.cache.baseid.SuspendAction
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.lanlanor.PushEvents
import map.MapDependencies as AddressSearchDeps
import com.quararo.address_search.AddressSearchViewModel
import dagger.internal.DoubleCheck
import javax.inject.Provider
import dagger.Lazy

class AddressSearchFeatureFactory(private val currentOrderRepository: Provider<OrderInfoStore>, private val depsProvider: Provider<AddressSearchDeps>, private val searchInteractor: Provider<WaypointRepository>, private val getBaseId: Provider<SuspendAction>, private val ordersInteractor: Provider<IntercityOrderInteractor>, private val appEvent: Provider<PushEvents>) {
    companion object Factory {
        @JvmStatic
        fun create(currentOrderRepository: Provider<OrderInfoStore>, depsProvider: Provider<AddressSearchDeps>, searchInteractor: Provider<WaypointRepository>, getBaseId: Provider<SuspendAction>, ordersInteractor: Provider<IntercityOrderInteractor>, appEvent: Provider<PushEvents>): AddressSearchFeatureFactory {
            return AddressSearchFeatureFactory(currentOrderRepository, depsProvider, searchInteractor, getBaseId, ordersInteractor, appEvent)
        }

        /**
         * Takes dependencies that are already resolved, so a caller that holds concrete instances
         * can build the view model without any Providers.
         */
        fun createFeature(
            isOriginRequest: Boolean,
            currentOrderRepository: OrderInfoStore,
            depsProvider: Lazy<AddressSearchDeps>,
            searchInteractor: WaypointRepository,
            getBaseId: SuspendAction,
            ordersInteractor: IntercityOrderInteractor,
            appEvent: PushEvents,
        ): AddressSearchViewModel = AddressSearchViewModel(
            isOriginRequest,
            currentOrderRepository,
            depsProvider,
            searchInteractor,
            getBaseId,
            ordersInteractor,
            appEvent,
        )
    }

    fun createFeature(isOriginRequest: Boolean): AddressSearchViewModel {
        // Each call reads the provider again; whether that yields a new object or a shared one
        // depends on how the provider is scoped.
        val currentOrderRepository = currentOrderRepository.get()
        // The deps are not fetched until the view model first calls get on this Lazy, and later
        // get calls return that same instance. A new Lazy is made on every createFeature call, so
        // that caching applies to one view model only.
        val depsProvider = DoubleCheck.lazy(depsProvider)
        return Factory.createFeature(
            isOriginRequest,
            currentOrderRepository,
            depsProvider,
            searchInteractor.get(),
            getBaseId.get(),
            ordersInteractor.get(),
            appEvent.get()
        )
    }
}
