/*
 * Assembles an ArrivalNotificationViewModel from a caller-supplied default message text and six
 * dependencies held as Providers. create stores the providers without resolving any; build
 * resolves them when called and hands them to newInstance, which forwards them to the constructor.
 * Because the view model needs a runtime string, this class is not a Dagger Factory, and callers
 * must supply the text on each build call.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import api.remote.AnnouncementChatApi
import app.orders.events.AlreadyComingTracker
import app.preferences.PreferenceMigrationStore
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import app.provider2.IntegerQuery as GetArrivalNotificationRadiusUseCase
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck

/**
 * Only the providers are kept; no view model is stored, so every build call makes a new one.
 */
class MainViewModelProvider(
        private val driverStatusRepository: Provider<DriverStatusRepository>,
        private val api: Provider<AnnouncementChatApi>,
        private val currentOrderRepository: Provider<OrderInfoStore>,
        private val getArrivalNotificationRadiusLazy: Provider<GetArrivalNotificationRadiusUseCase>,
        private val analytics: Provider<AlreadyComingTracker>,
        private val preferencesStore: Provider<PreferenceMigrationStore>) {

    /**
     * Five dependencies are resolved with get() here. The radius use case wrapper is not resolved;
     * it goes through DoubleCheck.lazy and reaches the view model as Lazy.
     */
    fun build(defaultMessageText: String): ArrivalNotificationViewModel =
        newInstance(
            defaultMessageText,
            driverStatusRepository.get(),
            api.get(),
            currentOrderRepository.get(),
            DoubleCheck.lazy(getArrivalNotificationRadiusLazy),
            analytics.get(),
            preferencesStore.get()
        )

    companion object Factory {
        @JvmStatic
        fun create(
                driverStatusRepository: Provider<DriverStatusRepository>,
                api: Provider<AnnouncementChatApi>,
                currentOrderRepository: Provider<OrderInfoStore>,
                getArrivalNotificationRadiusLazy: Provider<GetArrivalNotificationRadiusUseCase>,
                analytics: Provider<AlreadyComingTracker>,
                preferencesStore: Provider<PreferenceMigrationStore>): MainViewModelProvider {
            // No provider is resolved here, so creating this object triggers no dependency
            // construction.
            return MainViewModelProvider(
                driverStatusRepository,
                api,
                currentOrderRepository,
                getArrivalNotificationRadiusLazy,
                analytics,
                preferencesStore
            )
        }

        // Takes values that are already resolved, so it can be called without providers. Dagger's
        // DoubleCheck.lazy memoizes, so the view model's Lazy creates the radius use case on its
        // first get() and returns that same instance afterwards.
        fun newInstance(
                defaultMessageText: String,
                driverStatusRepository: DriverStatusRepository,
                api: AnnouncementChatApi,
                currentOrderRepository: OrderInfoStore,
                getArrivalNotificationRadiusLazy: Lazy<GetArrivalNotificationRadiusUseCase>,
                analytics: AlreadyComingTracker,
                preferencesStore: PreferenceMigrationStore): ArrivalNotificationViewModel {
            // The default message text comes first; the remaining arguments follow the parameter
            // order unchanged.
            return ArrivalNotificationViewModel(
                defaultMessageText,
                driverStatusRepository,
                api,
                currentOrderRepository,
                getArrivalNotificationRadiusLazy,
                analytics,
                preferencesStore
            )
        }
    }
}
