/*
 * Backs a sound-reset screen: it logs a settings event on creation, and each public call logs its
 * own event and then signals observers through its own LiveData. Only the custom reset runs
 * syncAll, and its event is set only after that call returns.
 */
package app.sound

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData
import app.media.UriSyncAll
import app.settings.RingtoneSettings
import ui.CoroutineViewModel
import javax.inject.Provider

internal class ResetSoundsViewModel(
    private val analytics: RingtoneSettings,
    private val resetSoundsUriProvider: Provider<UriSyncAll>,
) : CoroutineViewModel() {

    private val defaultResetEvent = PendingLiveData<Unit>()
    val defaultResetEvents: LiveData<Unit> = defaultResetEvent

    private val customResetEvent = PendingLiveData<Unit>()
    val customResetEvents: LiveData<Unit> = customResetEvent

    init {
        analytics.openRingtoneConfig()
    }

    /**
     * Looked up from the provider on each access.
     */
    private val resetSoundsUseCase: UriSyncAll
        get() = resetSoundsUriProvider.get()

    fun resetDefaultSounds() {
        launchSafely {
            analytics.openResetRington()
            defaultResetEvent.setValue(Unit)
        }
    }

    fun resetCustomSounds() {
        launchSafely {
            analytics.openResetRingtoneOk()
            resetSoundsUseCase.syncAll()
            customResetEvent.setValue(Unit)
        }
    }
}
