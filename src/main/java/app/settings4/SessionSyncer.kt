/*
 * Fetches notifications from the remote repository and passes them to the local ItemStore's
 * update.
 */
package app.settings4

import app.remoteconfig.SystemNotificationsRepository
import app.store.ItemStore

class SessionSyncer(
    private val local: ItemStore,
    private val remote: SystemNotificationsRepository,
) {
    suspend fun fetchSession() {
        val remoteData = remote.fetchNotifications()
        local.update(remoteData)
    }
}
