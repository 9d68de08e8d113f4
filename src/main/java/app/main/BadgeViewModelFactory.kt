package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.content.Amount
import app.instructions2.NotificationList
import app.notifications.LocalQueryUseCase
import app.notifications.ObserveSystemNotificationsUseCase
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import ui.CoroutineViewModel

/**
 * The main screen's navigation bar badges: the system notifications not yet shown, the orders
 * counted for the list period and the unread messages.
 */
class BadgeViewModel(
    observeSystemNotifications: ObserveSystemNotificationsUseCase,
    localQueryUseCase: LocalQueryUseCase,
    unreadBadgeFlow: Flow<Amount>
) : CoroutineViewModel() {
    val systemNotifications: LiveData<NotificationList> = observeSystemNotifications.observe().asLiveData()
    val orders: LiveData<Amount> = localQueryUseCase.queryFlow(Amount.CountType.ListTimePeriodType).asLiveData()
    val unread: LiveData<Amount> = unreadBadgeFlow.asLiveData()
}

/** Builds a new [BadgeViewModel] on each get(), in the shape of Dagger's factories. */
class BadgeViewModelFactory(
    private val observeSystemNotifications: Provider<ObserveSystemNotificationsUseCase>,
    private val localQueryUseCase: Provider<LocalQueryUseCase>,
    private val unreadBadgeFlow: Provider<Flow<Amount>>
) : Factory<BadgeViewModel> {

    override fun get(): BadgeViewModel =
        BadgeViewModel(observeSystemNotifications.get(), localQueryUseCase.get(), unreadBadgeFlow.get())

    companion object {
        @JvmStatic
        fun create(
            observeSystemNotifications: Provider<ObserveSystemNotificationsUseCase>,
            localQueryUseCase: Provider<LocalQueryUseCase>,
            unreadBadgeFlow: Provider<Flow<Amount>>
        ): BadgeViewModelFactory = BadgeViewModelFactory(observeSystemNotifications, localQueryUseCase, unreadBadgeFlow)
    }
}
