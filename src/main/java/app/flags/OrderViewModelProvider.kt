package app.flags

import air.OrderInfoStore
import analytics.EventTracker
import app.location.theme.LocationThemeController
import app.providers.settings.ThemeRepository
import app.lanlanor.PushEvents
import app.storage.PreferencesManager
import app.toolbar.OrganizationLabelFlow
import gh.d_2

/**
 * Builds a HeaderViewModel from seven injected dependencies. The companion holds the same wiring
 * so it can be used without a provider instance.
 */
class OrderViewModelProvider(
    private val currentOrderRepository: Ti.a_2<OrderInfoStore>,
    private val analytics: Ti.a_2<EventTracker>,
    private val themeController: Ti.a_2<LocationThemeController>,
    private val preferencesManager: Ti.a_2<PreferencesManager>,
    private val getAppTheme: Ti.a_2<ThemeRepository>,
    private val driverStatusFormatter: Ti.a_2<OrganizationLabelFlow>,
    private val appEvent: Ti.a_2<PushEvents>): d_2<HeaderViewModel> {
    /**
     * Each call builds a new HeaderViewModel and fetches every dependency at that moment, so
     * nothing is cached between calls.
     */
    override fun get(): HeaderViewModel {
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
            currentOrderRepository: Ti.a_2<OrderInfoStore>,
            analytics: Ti.a_2<EventTracker>,
            themeController: Ti.a_2<LocationThemeController>,
            preferencesManager: Ti.a_2<PreferencesManager>,
            getAppTheme: Ti.a_2<ThemeRepository>,
            driverStatusFormatter: Ti.a_2<OrganizationLabelFlow>,
            appEvent: Ti.a_2<PushEvents>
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
         * Direct construction path for callers that already hold resolved dependencies. It is
         * shared with get().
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
