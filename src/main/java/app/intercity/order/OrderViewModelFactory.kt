/*
 * A Dagger Factory that builds a new CurrentOrderViewModel on every get(). The static create
 * stores the providers. get() resolves them and passes them to the companion createViewModel,
 * which only forwards them to the constructor.
 */
package app.intercity.order

import air.OrderInfoStore
import app.push.IntercityOrderInteractor
import map.MapDependencies
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

class OrderViewModelFactory(
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val depsProvider: Provider<MapDependencies>,
) : Factory<CurrentOrderViewModel> {

    companion object {
        @JvmStatic
        fun create(
            ordersInteractor: Provider<IntercityOrderInteractor>,
            currentOrderRepository: Provider<OrderInfoStore>,
            depsProvider: Provider<MapDependencies>,
        ): OrderViewModelFactory {
            val _factory: OrderViewModelFactory = OrderViewModelFactory(
                ordersInteractor,
                currentOrderRepository,
                depsProvider
            )
            return _factory
        }

        /**
         * This takes resolved dependencies and a Lazy, so it can build a view model without
         * providers.
         */
        fun createViewModel(
            ordersInteractor: IntercityOrderInteractor,
            currentOrderRepository: OrderInfoStore,
            depsProvider: Lazy<MapDependencies>,
        ): CurrentOrderViewModel {
            return CurrentOrderViewModel(
                ordersInteractor,
                currentOrderRepository,
                depsProvider,
            )
        }
    }


    /**
     * The interactor and the store are resolved now. depsProvider is wrapped in a new DoubleCheck
     * lazy on each call, so each view model resolves MapDependencies on first use and keeps that
     * value.
     */
    override fun get(): CurrentOrderViewModel {
        val _model: CurrentOrderViewModel = createViewModel(
            ordersInteractor.get(),
            currentOrderRepository.get(),
            DoubleCheck.lazy(depsProvider)
        )
        return _model
    }
}
