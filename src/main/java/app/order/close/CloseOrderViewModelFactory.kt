/*
 * Builds CloseOrderViewModel instances from four providers. get resolves every provider again on
 * each call and passes the results to createViewModel, so each call yields a new view model.
 * create wraps the providers in a factory, and createViewModel builds a view model directly from
 * ready dependencies.
 */
package app.order.close

import air.OrderInfoStore
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class CloseOrderViewModelFactory(
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val searchInteractor: Provider<WaypointRepository>,
    private val forceUpdateController: Provider<PushEvents>
) : Factory<CloseOrderViewModel> {

    override fun get() = createViewModel(
        currentOrderRepository.get(),
        ordersInteractor.get(),
        searchInteractor.get(),
        forceUpdateController.get(),
    )

    companion object {
        // JvmStatic lets Java callers use create without going through the Companion object.
        @JvmStatic
        fun create(
            currentOrderRepository: Provider<OrderInfoStore>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            searchInteractor: Provider<WaypointRepository>,
            forceUpdateController: Provider<PushEvents>
        ) = CloseOrderViewModelFactory(
            currentOrderRepository,
            ordersInteractor,
            searchInteractor,
            forceUpdateController
        )

        fun createViewModel(
            currentOrderRepository: OrderInfoStore,
            ordersInteractor: IntercityOrderInteractor,
            searchInteractor: WaypointRepository,
            forceUpdateController: PushEvents
        ) = CloseOrderViewModel(
            currentOrderRepository,
            ordersInteractor,
            searchInteractor,
            forceUpdateController
        )
    }
}
