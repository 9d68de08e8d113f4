/*
 * Builds AutoAssignViewModel instances from six injected providers in the shape of a Dagger
 * factory. get() asks every provider for a value on each call and passes the results to
 * createViewModel, so each call returns a new view model built from whatever the providers supply
 * at that moment. create only wraps the six providers, and createViewModel is the single place
 * that calls the view model's constructor.
 */
package app.toolbar

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import analytics.EventTracker
import app.main.HideOrderListFlag
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class AutoAssignViewModelFactory(
    private val appEventProvider: Provider<PushEvents>,
    private val analyticsProvider: Provider<EventTracker>,
    private val filtersRepositoryProvider: Provider<FilterRepository>,
    private val autoAssignRepositoryProvider: Provider<DriverStateUseCase>,
    private val driverStatusRepositoryProvider: Provider<DriverStatusRepository>,
    private val inLineFeatureFlagProvider: Provider<HideOrderListFlag>,
) : Factory<AutoAssignViewModel> {
    /**
     * All six providers are resolved again on every call, so this factory caches no dependency and
     * shares none between view models.
     */
    override fun get(): AutoAssignViewModel {
        return createViewModel(
            appEvent = appEventProvider.get(),
            analytics = analyticsProvider.get(),
            filtersRepository = filtersRepositoryProvider.get(),
            autoAssignRepository = autoAssignRepositoryProvider.get(),
            driverStatusRepository = driverStatusRepositoryProvider.get(),
            inLineFeatureFlag = inLineFeatureFlagProvider.get(),
        )
    }

    companion object {
        /**
         * Static entry point callable from Java, and it stores the providers without calling any
         * of them, so nothing is built until get() runs.
         */
        @JvmStatic
        fun create(
            appEventProvider: Provider<PushEvents>,
            analyticsProvider: Provider<EventTracker>,
            filtersRepositoryProvider: Provider<FilterRepository>,
            autoAssignRepositoryProvider: Provider<DriverStateUseCase>,
            driverStatusRepositoryProvider: Provider<DriverStatusRepository>,
            inLineFeatureFlagProvider: Provider<HideOrderListFlag>,
        ): AutoAssignViewModelFactory {
            return AutoAssignViewModelFactory(
                appEventProvider = appEventProvider,
                analyticsProvider = analyticsProvider,
                filtersRepositoryProvider = filtersRepositoryProvider,
                autoAssignRepositoryProvider = autoAssignRepositoryProvider,
                driverStatusRepositoryProvider = driverStatusRepositoryProvider,
                inLineFeatureFlagProvider = inLineFeatureFlagProvider,
            )
        }

        /**
         * Builds straight from ready dependencies with no providers involved, passing every
         * argument through by name to the matching constructor parameter.
         */
        fun createViewModel(
            appEvent: PushEvents,
            analytics: EventTracker,
            filtersRepository: FilterRepository,
            autoAssignRepository: DriverStateUseCase,
            driverStatusRepository: DriverStatusRepository,
            inLineFeatureFlag: HideOrderListFlag,
        ): AutoAssignViewModel {
            return AutoAssignViewModel(
                appEvent = appEvent,
                analytics = analytics,
                filtersRepository = filtersRepository,
                autoAssignRepository = autoAssignRepository,
                driverStatusRepository = driverStatusRepository,
                inLineFeatureFlag = inLineFeatureFlag,
            )
        }
    }
}
