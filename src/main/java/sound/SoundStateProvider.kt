/*
 * Supplies SoundVolumeViewModel instances built from five untyped providers held as fields. Each
 * get() resolves only the volume provider, casting its value to VolumeFlow, and passes the other
 * four on still as providers. createSoundState gives those four their element types by position,
 * not by name: the second becomes VolumeSetter, the third SoundManager, the fourth
 * RingtoneSettings and the fifth MapProvider.
 */
package sound


import analytics.MapProvider
import app.driver.location.SoundManager
import app.settings.RingtoneSettings
import sound.volume.VolumeFlow
import sound.volume.VolumeSetter
import javax.inject.Provider

internal class SoundStateProvider(private val observeSoundVolume : javax.inject.Provider<*>,
                         private val setSoundVolumeProvider : javax.inject.Provider<*>,
                         private val soundsControllerProvider : javax.inject.Provider<*>,
                         private val soundAnalyticsProvider : javax.inject.Provider<*>,
                         private val userInfoAnalyticsProvider : javax.inject.Provider<*>) :
    Provider<SoundVolumeViewModel> {

    /**
     * A new view model is created on every call, and the VolumeFlow cast throws at once if the
     * first provider yields another type.
     */
    override fun get() : SoundVolumeViewModel {
        return createSoundState(
        observeSoundVolume.get() as VolumeFlow, setSoundVolumeProvider, soundsControllerProvider, soundAnalyticsProvider, userInfoAnalyticsProvider)
    }

    companion object {
        @JvmStatic
        fun create(observeSoundVolume : javax.inject.Provider<*>,
                   setSoundVolumeProvider : javax.inject.Provider<*>,
                   soundsControllerProvider : javax.inject.Provider<*>,
                   soundAnalyticsProvider : javax.inject.Provider<*>,
                   userInfoAnalyticsProvider : javax.inject.Provider<*>) :
            SoundStateProvider {
            // Keeps the constructor's argument order, which get() relies on to match each field to
            // its type.
            return SoundStateProvider(
            observeSoundVolume, setSoundVolumeProvider, soundsControllerProvider, soundAnalyticsProvider, userInfoAnalyticsProvider)
        }

        /**
         * Casting a Provider<*> to a Provider of a specific type is erased at runtime, so a
         * provider of the wrong type shows up only when its value is read as that type.
         */
        fun createSoundState(observeSoundVolume : VolumeFlow,
                             setSoundVolumeProvider : javax.inject.Provider<*>,
                             soundsControllerProvider : javax.inject.Provider<*>,
                             soundAnalyticsProvider : javax.inject.Provider<*>,
                             userInfoAnalyticsProvider : javax.inject.Provider<*>) :
            SoundVolumeViewModel {
            // The component hands each provider of the type the view model reads.
            @Suppress("UNCHECKED_CAST")
            return SoundVolumeViewModel(
            observeSoundVolume, setSoundVolumeProvider as javax.inject.Provider<VolumeSetter>, soundsControllerProvider as javax.inject.Provider<SoundManager>,
            soundAnalyticsProvider as javax.inject.Provider<RingtoneSettings>, userInfoAnalyticsProvider as javax.inject.Provider<MapProvider>)
        }
    }
}
