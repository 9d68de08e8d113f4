package app.order.factory

import air.OrderInfoStore
import androidx.lifecycle.SavedStateHandle
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import analytics.EventTracker
import com.quararo.navigator.NavigatorViewModel
import Ti.a_2

/**
 * Same shape as the order factory without the order interactor; providers are resolved only in
 * createViewModel.
 */
class SessionViewModelFactory(
    private val navigatorsInteractor: a_2<NavigatorLookup>,
    private val preferenceManager: a_2<PreferencesManager>,
    private val analytics: a_2<EventTracker>,
    private val currentOrderRepository: a_2<OrderInfoStore>
) {

    /**
     * Each call fetches fresh values from every provider before constructing the view model.
     */
    fun createViewModel(stateHandle: SavedStateHandle): NavigatorViewModel = createViewModel(
        stateHandle,
        navigatorsInteractor.get(),
        preferenceManager.get(),
        analytics.get(),
        currentOrderRepository.get()
    )

    companion object Factory {
        // Exposes create to Java callers as a static method.
        @JvmStatic
        fun create(
            navigatorsInteractor: a_2<NavigatorLookup>,
            preferenceManager: a_2<PreferencesManager>,
            analytics: a_2<EventTracker>,
            currentOrderRepository: a_2<OrderInfoStore>
        ): SessionViewModelFactory {
            return SessionViewModelFactory(
                navigatorsInteractor,
                preferenceManager,
                analytics,
                currentOrderRepository
            )
        }

        // Positional arguments must stay in the same order as the NavigatorViewModel constructor
        // parameters.
        fun createViewModel(
            stateHandle: SavedStateHandle,
            navigatorsInteractor: NavigatorLookup,
            preferenceManager: PreferencesManager,
            analytics: EventTracker,
            currentOrderRepository: OrderInfoStore
        ): NavigatorViewModel {
            return NavigatorViewModel(
                stateHandle,
                navigatorsInteractor,
                preferenceManager,
                analytics,
                currentOrderRepository
            )
        }
    }
}
