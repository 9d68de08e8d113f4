/*
 * Builds OrderActionsViewModel instances from three Providers and a SavedStateHandle. The
 * companion's create only wraps the Providers in a new factory, so nothing is resolved at that
 * point. Each createViewModel call on the instance resolves all three with get() and passes them
 * to the static createViewModel, which calls the constructor.
 */
package order.factory

import androidx.lifecycle.SavedStateHandle
import app.push.NavigatorLookup
import app.push.OrderCancelRepository
import app.lanlanor.PushEvents
import com.quararo.shared_intercity.order.actions.OrderActionsViewModel
import javax.inject.Provider

class IntercityOrderViewModelFactory(
    private val navigatorsInteractor: Provider<NavigatorLookup>,
    private val cancelOrderInteractor: Provider<OrderCancelRepository>,
    private val appEvent: Provider<PushEvents>
) {

    /**
     * Calls get() on every Provider on each call, so whether instances are shared between view
     * models depends on how those Providers are scoped.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): OrderActionsViewModel =
        createViewModel(savedStateHandle, navigatorsInteractor.get(), cancelOrderInteractor.get(), appEvent.get())

    companion object {

        @JvmStatic
        fun create(
            navigatorsInteractor: Provider<NavigatorLookup>,
            cancelOrderInteractor: Provider<OrderCancelRepository>,
            appEvent: Provider<PushEvents>
        ) = IntercityOrderViewModelFactory(navigatorsInteractor, cancelOrderInteractor, appEvent)

        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            navigatorsInteractor: NavigatorLookup,
            cancelOrderInteractor: OrderCancelRepository,
            appEvent: PushEvents
        ) = OrderActionsViewModel(savedStateHandle, navigatorsInteractor, cancelOrderInteractor, appEvent)
    }
}
