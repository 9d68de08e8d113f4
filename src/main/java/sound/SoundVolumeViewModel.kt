/*
 * Exposes the stored sound volume as LiveData and handles volume changes. Each change is reported
 * to analytics, saved, checked against the values 0 and 1, and then followed by a sample sound.
 * Dependencies arrive as Providers and are resolved on each use through the private resolve
 * helpers. A separate signal fires when the volume is set to zero.
 */
package sound

import analytics.MapProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.driver.location.SoundManager
import app.livedata.PendingLiveData
import app.media.StrategyCatalog
import app.settings.RingtoneSettings
import kotlinx.coroutines.flow.filterNotNull
import sound.volume.VolumeFlow
import sound.volume.VolumeSetter
import ui.CoroutineViewModel

internal class SoundVolumeViewModel(
    observeSoundVolume: VolumeFlow,
    private val setSoundVolumeProvider: javax.inject.Provider<VolumeSetter>,
    private val soundsControllerProvider: javax.inject.Provider<SoundManager>,
    private val soundAnalyticsProvider: javax.inject.Provider<RingtoneSettings>,
    private val userInfoAnalyticsProvider: javax.inject.Provider<MapProvider>
) : CoroutineViewModel() {

    /**
     * Null values from the flow are dropped, so observers only receive actual volumes.
     */
    val soundVolume: LiveData<Float> = observeSoundVolume.volumeFlow().filterNotNull().asLiveData()

    /**
     * Kept private and exposed read-only, so only this class can emit.
     */
    private val volumeSignal = PendingLiveData<Unit>()
    val volumeEvents: LiveData<Unit> get() = volumeSignal

    fun setSoundVolume(volume: Float, eventOrigin: Boolean) {
        launchSafely {
            // Analytics receives a percentage truncated toward zero, for example 0.456 becomes 45.
            resolveSoundAnalytics().setVolume(eventOrigin, (volume * 100).toInt())
            resolveSetSoundVolume().setVolume(volume)

            // Volume at either end of the range: mute additionally emits an event
            if (volume == 0f || volume == 1f) {
                if (volume == 0f) {
                    volumeSignal.value = Unit
                }
                resolveUserInfoAnalytics().trackVolumeLimitReached()
            }

            // Runs last, after the new volume has been saved.
            resolveSoundsController().playSoundIfAllowed(
                StrategyCatalog.LazyStrategy,
                false
            )
        }
    }

    fun setSoundEnabled(eventOrigin: Boolean) {
        launchSafely { resolveSoundAnalytics().openVolume(eventOrigin) }
    }

    private fun resolveSetSoundVolume(): VolumeSetter = setSoundVolumeProvider.get()
    private fun resolveSoundAnalytics(): RingtoneSettings = soundAnalyticsProvider.get()
    private fun resolveSoundsController(): SoundManager = soundsControllerProvider.get()
    private fun resolveUserInfoAnalytics(): MapProvider = userInfoAnalyticsProvider.get()
}
