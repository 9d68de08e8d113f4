/*
 * Records a system notification as shown by handing it straight to the shown-codes store.
 */
package app.notifications

import app.content.SystemNotificationEntity
import app.notifications2.ShownNotificationCodes

class MarkNotificationShownUseCase(
    private val shownSystemNotificationRepository: ShownNotificationCodes,
) {
    fun markShown(params: SystemNotificationEntity) {
        shownSystemNotificationRepository.markShown(params)
    }
}
