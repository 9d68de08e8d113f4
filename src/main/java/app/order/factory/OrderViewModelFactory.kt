/*
 * Creates PickNavigatorViewModel instances that need a runtime SavedStateHandle alongside injected
 * dependencies. An instance holds Providers and resolves them only when createViewModel is called.
 * It then delegates to the companion's createViewModel, which passes everything straight to the
 * view-model constructor. The companion's create builds a factory from the same five providers in
 * the same order.
 */
package app.order.factory

import air.OrderInfoStore
import androidx.lifecycle.SavedStateHandle
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import analytics.EventTracker
import com.quararo.navigator.PickNavigatorViewModel
import javax.inject.Provider

class OrderViewModelFactory(
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val navigatorsInteractor: Provider<NavigatorLookup>,
    private val preferencesManager: Provider<PreferencesManager>,
    private val analytics: Provider<EventTracker>,
    private val currentOrderRepository: Provider<OrderInfoStore>
) {

    /**
     * Each call invokes get on every provider, so whether view models share instances depends on
     * how each provider is scoped. The argument order must match the companion's parameter order.
     */
    fun createViewModel(stateHandle: SavedStateHandle): PickNavigatorViewModel = createViewModel(
        stateHandle,
        ordersInteractor.get(),
        navigatorsInteractor.get(),
        preferencesManager.get(),
        analytics.get(),
        currentOrderRepository.get()
    )

    companion object Factory {
        // JvmStatic exposes create as a static method to Java callers, instead of only through the
        // Factory companion instance.
        @JvmStatic
        fun create(
            ordersInteractor: Provider<IntercityOrderInteractor>,
            navigatorsInteractor: Provider<NavigatorLookup>,
            preferencesManager: Provider<PreferencesManager>,
            analytics: Provider<EventTracker>,
            currentOrderRepository: Provider<OrderInfoStore>
        ): OrderViewModelFactory {
            return OrderViewModelFactory(
                ordersInteractor,
                navigatorsInteractor,
                preferencesManager,
                analytics,
                currentOrderRepository
            )
        }

        fun createViewModel(
            stateHandle: SavedStateHandle,
            ordersInteractor: IntercityOrderInteractor,
            navigatorsInteractor: NavigatorLookup,
            preferencesManager: PreferencesManager,
            analytics: EventTracker,
            currentOrderRepository: OrderInfoStore
        ): PickNavigatorViewModel {
            return PickNavigatorViewModel(
                stateHandle,
                ordersInteractor,
                navigatorsInteractor,
                preferencesManager,
                analytics,
                currentOrderRepository
            )
        }
    }
}
