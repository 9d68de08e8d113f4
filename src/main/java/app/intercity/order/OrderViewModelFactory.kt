package app.intercity.order

import air.OrderInfoStore
import app.push.IntercityOrderInteractor
import map.MapDependencies

class OrderViewModelFactory(
    private val ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
    private val currentOrderRepository: Ti.a_2<OrderInfoStore>,
    private val depsProvider: Ti.a_2<MapDependencies>,
) : gh.d_2<CurrentOrderViewModel> {

    companion object {
        /**
         * This only stores the providers; nothing is resolved until get() is called.
         */
        @JvmStatic
        fun create(
            ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
            currentOrderRepository: Ti.a_2<OrderInfoStore>,
            depsProvider: Ti.a_2<MapDependencies>,
        ): OrderViewModelFactory {
            val _factory: OrderViewModelFactory = OrderViewModelFactory(
                ordersInteractor,
                currentOrderRepository,
                depsProvider
            )
            return _factory
        }

        fun createViewModel(
            ordersInteractor: IntercityOrderInteractor,
            currentOrderRepository: OrderInfoStore,
            depsProvider: fh.a_2<MapDependencies>,
        ): CurrentOrderViewModel {
            return CurrentOrderViewModel(
                ordersInteractor,
                currentOrderRepository,
                depsProvider,
            )
        }
    }


    /**
     * Every call builds a new CurrentOrderViewModel. The providers are resolved at that moment,
     * not when the factory is created.
     */
    override fun get(): CurrentOrderViewModel {
        val _model: CurrentOrderViewModel = createViewModel(
            ordersInteractor.get(),
            currentOrderRepository.get(),
            gh.c_2.a(depsProvider)
        )
        return _model
    }
}
