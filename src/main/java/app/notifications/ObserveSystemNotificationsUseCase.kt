package app.notifications

import app.instructions2.NotificationList
import app.notifications2.ShownNotificationCodes
import app.settings4.LocalFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * transformLatest cancels the previous inner collection whenever the shown set changes, and
 * getSystemNotificationsFlow.observe() is then invoked again for the new set.
 */
class ObserveSystemNotificationsUseCase(
    private val shownSystemNotificationRepository: ShownNotificationCodes,
    private val getSystemNotificationsFlow: LocalFlowSource,
) {
    // Emits the system notifications without those already shown, restarting on every change of the shown set.
    fun observe(): Flow<NotificationList> =
        shownSystemNotificationRepository.shownCodesFlow.transformLatest { shownCodes ->
            emitAll(getSystemNotificationsFlow.observe().map { NotificationList(it.excludeCodesOf(shownCodes)) })
        }
}
