package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import api.remote.AnnouncementChatApi
import app.orders.events.AlreadyComingTracker
import app.preferences.PreferenceMigrationStore
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import app.provider2.IntegerQuery as GetArrivalNotificationRadiusUseCase

/**
 * This class has no get() because the view model needs a defaultMessageText known only when build
 * is called.
 */
class MainViewModelProvider(
        private val driverStatusRepository: Ti.a_2<DriverStatusRepository>,
        private val api: Ti.a_2<AnnouncementChatApi>,
        private val currentOrderRepository: Ti.a_2<OrderInfoStore>,
        private val getArrivalNotificationRadiusLazy: Ti.a_2<GetArrivalNotificationRadiusUseCase>,
        private val analytics: Ti.a_2<AlreadyComingTracker>,
        private val preferencesStore: Ti.a_2<PreferenceMigrationStore>) {

    /**
     * Five dependencies are resolved with get() here. The radius use case wrapper is not resolved;
     * it goes through gh.c_2.a and reaches the view model as fh.a_2.
     */
    fun build(defaultMessageText: String): ArrivalNotificationViewModel =
        newInstance(
            defaultMessageText,
            driverStatusRepository.get(),
            api.get(),
            currentOrderRepository.get(),
            gh.c_2.a(getArrivalNotificationRadiusLazy),
            analytics.get(),
            preferencesStore.get()
        )

    companion object Factory {
        @JvmStatic
        fun create(
                driverStatusRepository: Ti.a_2<DriverStatusRepository>,
                api: Ti.a_2<AnnouncementChatApi>,
                currentOrderRepository: Ti.a_2<OrderInfoStore>,
                getArrivalNotificationRadiusLazy: Ti.a_2<GetArrivalNotificationRadiusUseCase>,
                analytics: Ti.a_2<AlreadyComingTracker>,
                preferencesStore: Ti.a_2<PreferenceMigrationStore>): MainViewModelProvider {
            // Only stores the wrappers; nothing is resolved until build.
            return MainViewModelProvider(
                driverStatusRepository,
                api,
                currentOrderRepository,
                getArrivalNotificationRadiusLazy,
                analytics,
                preferencesStore
            )
        }

        // Arguments follow ArrivalNotificationViewModel's constructor order, with
        // defaultMessageText first and passed on unchanged.
        fun newInstance(
                defaultMessageText: String,
                driverStatusRepository: DriverStatusRepository,
                api: AnnouncementChatApi,
                currentOrderRepository: OrderInfoStore,
                getArrivalNotificationRadiusLazy: fh.a_2<GetArrivalNotificationRadiusUseCase>,
                analytics: AlreadyComingTracker,
                preferencesStore: PreferenceMigrationStore): ArrivalNotificationViewModel {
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
