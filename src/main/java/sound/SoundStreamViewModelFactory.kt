/*
 * Builds SoundStreamViewModel instances on demand. It holds a Provider for each of the four
 * dependencies, and on each get() it pulls a value from every Provider and passes them through
 * createViewModel to the constructor. create only wraps four Providers in a new factory. Nothing
 * is cached, so every get() returns a new view model.
 */
package sound

import app.alerts.PlaySoundWithVolume
import app.provider3.SoundStreamFlowProvider
import app.provider3.SoundStreamSaver
import app.settings.RingtoneSettings
import javax.inject.Provider

internal class SoundStreamViewModelFactory(
    private val observeSoundStream: javax.inject.Provider<SoundStreamFlowProvider>,
    private val setSoundStream: javax.inject.Provider<SoundStreamSaver>,
    private val soundAnalytics: javax.inject.Provider<RingtoneSettings>,
    private val tryPlaySound: javax.inject.Provider<PlaySoundWithVolume>
) : Provider<SoundStreamViewModel> {

    companion object {

        @JvmStatic
        fun create(
            observeSoundStream: javax.inject.Provider<SoundStreamFlowProvider>,
            setSoundStream: javax.inject.Provider<SoundStreamSaver>,
            soundAnalytics: javax.inject.Provider<RingtoneSettings>,
            tryPlaySound: javax.inject.Provider<PlaySoundWithVolume>
        ): SoundStreamViewModelFactory =
            SoundStreamViewModelFactory(
                observeSoundStream,
                setSoundStream,
                soundAnalytics,
                tryPlaySound
            )

        /**
         * Takes resolved dependencies rather than Providers, and passes them in the same order as
         * the view model's constructor parameters.
         */
        fun createViewModel(
            observeSoundStream: SoundStreamFlowProvider,
            setSoundStream: SoundStreamSaver,
            soundAnalytics: RingtoneSettings,
            tryPlaySound: PlaySoundWithVolume
        ): SoundStreamViewModel =
            SoundStreamViewModel(
                observeSoundStream,
                setSoundStream,
                soundAnalytics,
                tryPlaySound
            )
    }

    /**
     * Each Provider is read at call time, so the view model receives whatever the Providers return
     * at that moment.
     */
    override fun get(): SoundStreamViewModel =
        createViewModel(
            observeSoundStream.get(),
            setSoundStream.get(),
            soundAnalytics.get(),
            tryPlaySound.get()
        )
}
