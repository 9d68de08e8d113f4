/*
 * Builds MainViewModel instances for Dagger out of nine providers. The create method only wraps
 * the providers in this factory. Each later get() asks every provider for one instance and hands
 * them to createPresenter, which passes each value by name into the MainViewModel constructor.
 * createPresenter can also be called directly with ready instances, bypassing the providers. The
 * factory keeps no other state, so whether two view models share a dependency depends only on how
 * each provider is scoped.
 */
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
    private val mainFeatureFlag: javax.inject.Provider<ScreenAfterLaunchResolver>,
    private val currentOrderRepository: javax.inject.Provider<OrderInfoStore>,
    private val analytics: javax.inject.Provider<EventTracker>,
    private val navigatorAnalytics: javax.inject.Provider<MapTabTracker>,
    private val getSystemNotificationsFlow: javax.inject.Provider<LocalFlowSource>,
    private val observeSession: javax.inject.Provider<SessionFlow>,
    private val systemNotificationFeatureFlag: javax.inject.Provider<SystemNotificationCenterFlag>,
    private val driverStateRepository: javax.inject.Provider<DriverStateRepository>,
    private val router: javax.inject.Provider<DriverRepository>
) : Factory<MainViewModel> {

    /**
     * Every call returns a new MainViewModel and nothing is cached here, so two calls give two
     * view models even when the providers hand back shared instances.
     */
    override fun get(): MainViewModel {
        // Arguments are evaluated in the order written, so if one provider throws, the providers
        // after it are never asked.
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

        @JvmStatic
        fun create(
            mainFeatureFlag: javax.inject.Provider<ScreenAfterLaunchResolver>,
            currentOrderRepository: javax.inject.Provider<OrderInfoStore>,
            analytics: javax.inject.Provider<EventTracker>,
            navigatorAnalytics: javax.inject.Provider<MapTabTracker>,
            getSystemNotificationsFlow: javax.inject.Provider<LocalFlowSource>,
            observeSession: javax.inject.Provider<SessionFlow>,
            systemNotificationFeatureFlag: javax.inject.Provider<SystemNotificationCenterFlag>,
            driverStateRepository: javax.inject.Provider<DriverStateRepository>,
            router: javax.inject.Provider<DriverRepository>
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
         * This path takes already resolved instances, so a MainViewModel can be built without any
         * providers. get() also goes through it, so both paths construct the view model the same
         * way.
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
            // Named arguments bind each value to its matching parameter, so reordering the
            // constructor's parameters cannot silently swap two values.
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
