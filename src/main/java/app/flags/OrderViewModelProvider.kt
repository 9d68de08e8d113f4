/*
 * Dagger factory that builds a HeaderViewModel from seven injected dependencies. The static create
 * method wraps the Providers in a factory. Each get() call then asks every Provider for an
 * instance at that moment. It passes them to createViewModel, which calls the HeaderViewModel
 * constructor directly. The same argument order runs through the constructor, create, get and
 * createViewModel.
 */
package app.flags

import air.OrderInfoStore
import analytics.EventTracker
import app.location.theme.LocationThemeController
import app.providers.settings.ThemeRepository
import app.lanlanor.PushEvents
import app.storage.PreferencesManager
import app.toolbar.OrganizationLabelFlow
import dagger.internal.Factory
import javax.inject.Provider

class OrderViewModelProvider(
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val analytics: Provider<EventTracker>,
    private val themeController: Provider<LocationThemeController>,
    private val preferencesManager: Provider<PreferencesManager>,
    private val getAppTheme: Provider<ThemeRepository>,
    private val driverStatusFormatter: Provider<OrganizationLabelFlow>,
    private val appEvent: Provider<PushEvents>): Factory<HeaderViewModel> {
    /**
     * Calls get() on each Provider, so whether instances are shared between view models depends on
     * how each Provider is scoped.
     */
    override fun get(): HeaderViewModel {
        // Arguments are positional, so any change to HeaderViewModel's constructor must keep this
        // order in step.
        return createViewModel(
            currentOrderRepository.get(),
            analytics.get(),
            themeController.get(),
            preferencesManager.get(),
            getAppTheme.get(),
            driverStatusFormatter.get(),
            appEvent.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            currentOrderRepository: Provider<OrderInfoStore>,
            analytics: Provider<EventTracker>,
            themeController: Provider<LocationThemeController>,
            preferencesManager: Provider<PreferencesManager>,
            getAppTheme: Provider<ThemeRepository>,
            driverStatusFormatter: Provider<OrganizationLabelFlow>,
            appEvent: Provider<PushEvents>
        ): OrderViewModelProvider = OrderViewModelProvider(
            currentOrderRepository,
            analytics,
            themeController,
            preferencesManager,
            getAppTheme,
            driverStatusFormatter,
            appEvent
        )

        /**
         * Builds the view model from ready instances without going through any Provider.
         */
        fun createViewModel(
            currentOrderRepository: OrderInfoStore,
            analytics: EventTracker,
            themeController: LocationThemeController,
            preferencesManager: PreferencesManager,
            getAppTheme: ThemeRepository,
            driverStatusFormatter: OrganizationLabelFlow,
            appEvent: PushEvents
        ): HeaderViewModel = HeaderViewModel(
            currentOrderRepository,
            analytics,
            themeController,
            preferencesManager,
            getAppTheme,
            driverStatusFormatter,
            appEvent
        )
    }
}
