package app.main

import air.OrderInfoStore
import analytics.EventTracker
import app.auth.session.SessionFlow
import app.orders.events.MapTabTracker
import app.settings4.LocalFlowSource
import featureflags.SystemNotificationCenterFlag
import dagger.internal.Factory
import app.local.DriverStateLocalRepository as DriverStateRepository

/**
 * mainFeatureFlag supplies the ScreenAfterLaunchResolver and router supplies the
 * DriverRepository; the names stay as the MainViewModel constructor expects them. Only
 * providers are stored, so building this factory obtains none of the nine dependencies.
 */
class MainPresenterFactory (
    private val mainFeatureFlag: inject.Provider<ScreenAfterLaunchResolver>,
    private val currentOrderRepository: inject.Provider<OrderInfoStore>,
    private val analytics: inject.Provider<EventTracker>,
    private val navigatorAnalytics: inject.Provider<MapTabTracker>,
    private val getSystemNotificationsFlow: inject.Provider<LocalFlowSource>,
    private val observeSession: inject.Provider<SessionFlow>,
    private val systemNotificationFeatureFlag: inject.Provider<SystemNotificationCenterFlag>,
    private val driverStateRepository: inject.Provider<DriverStateRepository>,
    private val router: inject.Provider<DriverRepository>
) : Factory<MainViewModel> {

    /**
     * Every call asks all nine providers for a value and returns a new MainViewModel. Whether the
     * dependencies are shared or new each time depends on the providers. Nothing is held between
     * calls.
     */
    override fun get(): MainViewModel {
        return createPresenter(
            mainFeatureFlag = this.mainFeatureFlag.get(),
            currentOrderRepository = this.currentOrderRepository.get(),
            analytics = this.analytics.get(),
            navigatorAnalytics = this.navigatorAnalytics.get(),
            getSystemNotificationsFlow = this.getSystemNotificationsFlow.get(),
            observeSession = this.observeSession.get(),
            systemNotificationFeatureFlag = this.systemNotificationFeatureFlag.get(),
            driverStateRepository = this.driverStateRepository.get(),
            router = this.router.get()
        )
    }

    companion object {

        /**
         * Static for Java callers; the same as calling the constructor.
         */
        @JvmStatic
        fun create(
            mainFeatureFlag: inject.Provider<ScreenAfterLaunchResolver>,
            currentOrderRepository: inject.Provider<OrderInfoStore>,
            analytics: inject.Provider<EventTracker>,
            navigatorAnalytics: inject.Provider<MapTabTracker>,
            getSystemNotificationsFlow: inject.Provider<LocalFlowSource>,
            observeSession: inject.Provider<SessionFlow>,
            systemNotificationFeatureFlag: inject.Provider<SystemNotificationCenterFlag>,
            driverStateRepository: inject.Provider<DriverStateRepository>,
            router: inject.Provider<DriverRepository>
        ): MainPresenterFactory {
            return MainPresenterFactory(
                mainFeatureFlag = mainFeatureFlag,
                currentOrderRepository = currentOrderRepository,
                analytics = analytics,
                navigatorAnalytics = navigatorAnalytics,
                getSystemNotificationsFlow = getSystemNotificationsFlow,
                observeSession = observeSession,
                systemNotificationFeatureFlag = systemNotificationFeatureFlag,
                driverStateRepository = driverStateRepository,
                router = router
            )
        }

        /**
         * Builds the view model from instances directly, skipping the providers. Named arguments
         * keep each dependency matched to its parameter if the constructor's order changes.
         */
        fun createPresenter(
            mainFeatureFlag: ScreenAfterLaunchResolver,
            currentOrderRepository: OrderInfoStore,
            analytics: EventTracker,
            navigatorAnalytics: MapTabTracker,
            getSystemNotificationsFlow: LocalFlowSource,
            observeSession: SessionFlow,
            systemNotificationFeatureFlag: SystemNotificationCenterFlag,
            driverStateRepository: DriverStateRepository,
            router: DriverRepository
        ): MainViewModel {
            return MainViewModel(
                mainFeatureFlag = mainFeatureFlag,
                currentOrderRepository = currentOrderRepository,
                analytics = analytics,
                navigatorAnalytics = navigatorAnalytics,
                getSystemNotificationsFlow = getSystemNotificationsFlow,
                observeSession = observeSession,
                systemNotificationFeatureFlag = systemNotificationFeatureFlag,
                driverStateRepository = driverStateRepository,
                router = router
            )
        }
    }
}
