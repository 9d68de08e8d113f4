/*
 * Syncs notification states between the local ItemStore and the remote repository. For guest or
 * expired sessions, the given list is kept only locally. Otherwise it is pushed to the remote
 * repository. Inactive drivers then store the same list locally, and active drivers store the full
 * remote list instead.
 */
package app.settings4

import app.auth.session.GetSession
import app.local.DriverStateLocalRepository as DriverStateRepository
import app.instructions2.NotificationList
import app.remoteconfig.SystemNotificationsRepository
import app.store.ItemStore
import java.util.concurrent.CancellationException

class SessionSyncUseCase(
    private val local: ItemStore,
    private val remote: SystemNotificationsRepository,
    private val getSession: GetSession,
    private val stateRepository: DriverStateRepository,
) {

    suspend fun syncSession(notifications: NotificationList) {
        try {
            val session = getSession.fetchSession()
            val isExpiredOrGuest = session.isExpiredOrGuest()

            if (isExpiredOrGuest) {
                local.update(notifications)
                return
            }

            remote.sendDeviceStates(notifications)

            if (!stateRepository.isActive()) {
                local.update(notifications)
                return
            }

            val allStates = remote.fetchNotifications()
            local.update(allStates)
        } catch (ex: Throwable) {
            // Other errors are dropped, so a failing remote call ends the sync before any local
            // update; cancellation is rethrown so it still propagates.
            if (ex is CancellationException) throw ex
        }
    }

}
