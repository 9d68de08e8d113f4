/*
 * Persists an amount locally and, for photo-control amounts only, also writes it to the
 * notification preferences store.
 */
package app.notifications

import app.content.Amount
import app.local.CounterLocalRepository
import app.notifications2.NotificationLocalStore

class PreferenceSaveUseCase(
    private val preferencesRepository: NotificationLocalStore,
    private val localRepository: CounterLocalRepository,
) {
    suspend fun save(request: Amount) {
        localRepository.save(request)
        // Other count types stop after the local write, so the preferences store never receives
        // them.
        if (request.type !is Amount.CountType.PhotoControl) return
        preferencesRepository.saveNotification(request)
    }
}
