/*
 * Lets the user pick one sound from a fixed list and assign a URI to it. On creation it watches
 * the URI of every sound in the list and republishes them together as one SoundUris snapshot.
 * selectSound records the chosen sound and fires a one-shot event. selectUri then uses that
 * remembered sound to log the choice, store the URI and play the sound once, so selectSound must
 * run before selectUri.
 */
package app.sound

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alerts.PlaySoundWithVolume
import app.livedata.PendingLiveData
import app.media.StrategyCatalog as Sound
import app.media.UriRemover
import app.media.UriSync
import app.settings.RingtoneSettings
import sound.getSoundEventName
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import javax.inject.Provider
import ui.CoroutineViewModel

internal class SoundSelectionViewModel(
    private val observeSoundUri: UriSync,
    private val setSoundUriProvider: Provider<UriRemover>,
    private val tryPlaySoundProvider: Provider<PlaySoundWithVolume>,
    private val soundAnalyticsProvider: Provider<RingtoneSettings>,
) : CoroutineViewModel() {

    private val selectedRingtoneState = MutableLiveData(SoundUris())
    val selectedRingtoneLiveDataFlow: LiveData<SoundUris> = selectedRingtoneState

    private val tryPlayEvents = PendingLiveData<Unit>()
    val tryPlayEventsLiveData: LiveData<Unit> = tryPlayEvents

    /**
     * Order matters here: zip pairs these sounds with combine's results by position, so the nth
     * flow's value lands on the nth sound.
     */
    private val sounds: List<Sound> = listOf(
        Sound.BatchStrategy,
        Sound.DefaultStrategy,
        Sound.LazyStrategy,
        Sound.BufferedStrategy,
        Sound.FallbackStrategy,
        Sound.ThrottledStrategy,
        Sound.CachedStrategy,
        Sound.RetryStrategy,
        Sound.StreamStrategy,
    )

    private val setSoundUseCase: UriRemover
        get() = setSoundUriProvider.get()

    private val soundAnalytics: RingtoneSettings
        get() = soundAnalyticsProvider.get()

    init {
        // Keeps the URIs of all sounds up to date in one map.
        viewModelScope.launch {
            // combine emits only after every one of the nine flows has emitted at least once, and
            // again on each later change; each emission builds a fresh nine-entry map.
            combine(*sounds.map { observeSoundUri.syncUri(it) }.toTypedArray()) { soundUris ->
                selectedRingtoneState.value = SoundUris(sounds.zip(soundUris).toMap())
            }.launchIn(this)
        }
    }

    /**
     * Reading this before selectSound assigns it throws IllegalStateException.
     */
    private var selectedRingtone: Sound by Delegates.notNull()

    private val tryPlaySoundUseCase: PlaySoundWithVolume
        get() = tryPlaySoundProvider.get()

    fun selectUri(uri: Uri) {
        launchSafely {
            soundAnalytics.setRingtone(
                selectedRingtone.getSoundEventName()
            )
            // removeUri gets the sound chosen by the latest selectSound, not one passed by the
            // caller.
            setSoundUseCase.removeUri(selectedRingtone, uri)
            // Runs after removeUri returns, played once (loop = false).
            tryPlaySoundUseCase.play(selectedRingtone, loop = false)
        }
    }

    fun selectSound(sound: Sound) {
        launchSafely {
            soundAnalytics.setSoundName(sound.getSoundEventName())
            selectedRingtone = sound
            tryPlayEvents.setValue(Unit)
        }
    }
}
