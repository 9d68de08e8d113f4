/*
 * Returns the locally stored amount for a count type, using the preferences store only as a source
 * for empty photo-control entries.
 */
package app.notifications

import app.content.Amount
import app.local.CounterLocalRepository
import app.notifications2.NotificationLocalStore

class PreferenceSyncUseCase(
    private val preferencesRepository: NotificationLocalStore,
    private val localRepository: CounterLocalRepository,
) {
    suspend fun sync(params: Amount.CountType): Amount {
        val databaseNotification = localRepository.load(params)
        // Any non-zero local value wins, so the preferences store is not consulted and nothing is
        // written.
        if (!databaseNotification.isZero()) return databaseNotification
        // Only photo-control keys fall back to the preferences store, which is then cached locally.
        if (params !is Amount.CountType.PhotoControl) return databaseNotification
        val storeNotification = preferencesRepository.loadNotification(params)
        // The store's value is saved and returned as is, even when it is also zero.
        localRepository.save(storeNotification)
        return storeNotification
    }
}
