package sound


import analytics.MapProvider
import app.driver.location.SoundManager
import app.settings.RingtoneSettings
import sound.volume.VolumeFlow
import sound.volume.VolumeSetter
import javax.inject.Provider

/**
 * Each get() builds a new SoundVolumeViewModel. Only the volume flow is resolved up front; the
 * other four providers are handed over unresolved, so their get() is left to the view model.
 */
internal class SoundStateProvider(private val observeSoundVolume : inject.Provider<*>,
                         private val setSoundVolumeProvider : inject.Provider<*>,
                         private val soundsControllerProvider : inject.Provider<*>,
                         private val soundAnalyticsProvider : inject.Provider<*>,
                         private val userInfoAnalyticsProvider : inject.Provider<*>) :
    Provider<SoundVolumeViewModel> {

    override fun get() : SoundVolumeViewModel {
        // The cast throws ClassCastException if observeSoundVolume yields anything other than a
        // VolumeFlow.
        return createSoundState(
        observeSoundVolume.get() as VolumeFlow, setSoundVolumeProvider, soundsControllerProvider, soundAnalyticsProvider, userInfoAnalyticsProvider)
    }

    companion object {
        @JvmStatic
        fun create(observeSoundVolume : inject.Provider<*>,
                   setSoundVolumeProvider : inject.Provider<*>,
                   soundsControllerProvider : inject.Provider<*>,
                   soundAnalyticsProvider : inject.Provider<*>,
                   userInfoAnalyticsProvider : inject.Provider<*>) :
            SoundStateProvider {
            return SoundStateProvider(
            observeSoundVolume, setSoundVolumeProvider, soundsControllerProvider, soundAnalyticsProvider, userInfoAnalyticsProvider)
        }

        fun createSoundState(observeSoundVolume : VolumeFlow,
                             setSoundVolumeProvider : inject.Provider<*>,
                             soundsControllerProvider : inject.Provider<*>,
                             soundAnalyticsProvider : inject.Provider<*>,
                             userInfoAnalyticsProvider : inject.Provider<*>) :
            SoundVolumeViewModel {
            // The component hands each provider of the type the view model reads.
            @Suppress("UNCHECKED_CAST")
            return SoundVolumeViewModel(
            observeSoundVolume, setSoundVolumeProvider as app.inject.Provider<VolumeSetter>, soundsControllerProvider as app.inject.Provider<SoundManager>,
            soundAnalyticsProvider as app.inject.Provider<RingtoneSettings>, userInfoAnalyticsProvider as app.inject.Provider<MapProvider>)
        }
    }
}
