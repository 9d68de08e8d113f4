/*
 * Creates NavigatorViewModel instances from a runtime SavedStateHandle and four injected
 * dependencies. Providers are stored and resolved only inside createViewModel. The resolved values
 * go to the companion's createViewModel and from there to the constructor. The companion's create
 * is a plain builder for the factory itself.
 */
package app.order.factory

import air.OrderInfoStore
import androidx.lifecycle.SavedStateHandle
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import analytics.EventTracker
import com.quararo.navigator.NavigatorViewModel
import javax.inject.Provider

class SessionViewModelFactory(
    private val navigatorsInteractor: Provider<NavigatorLookup>,
    private val preferenceManager: Provider<PreferencesManager>,
    private val analytics: Provider<EventTracker>,
    private val currentOrderRepository: Provider<OrderInfoStore>
) {

    /**
     * Every call resolves each provider again, so a new view model receives whatever instance each
     * provider yields at that moment.
     */
    fun createViewModel(stateHandle: SavedStateHandle): NavigatorViewModel = createViewModel(
        stateHandle,
        navigatorsInteractor.get(),
        preferenceManager.get(),
        analytics.get(),
        currentOrderRepository.get()
    )

    companion object Factory {
        // JvmStatic lets Java code call create directly on the class.
        @JvmStatic
        fun create(
            navigatorsInteractor: Provider<NavigatorLookup>,
            preferenceManager: Provider<PreferencesManager>,
            analytics: Provider<EventTracker>,
            currentOrderRepository: Provider<OrderInfoStore>
        ): SessionViewModelFactory {
            return SessionViewModelFactory(
                navigatorsInteractor,
                preferenceManager,
                analytics,
                currentOrderRepository
            )
        }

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
