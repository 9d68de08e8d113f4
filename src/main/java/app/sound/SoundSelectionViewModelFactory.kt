/*
 * Builds SoundSelectionViewModel for dependency injection. get resolves only the UriSync provider,
 * whose result the view model uses directly in its init block. The remover, player and settings
 * providers are passed through unresolved and are looked up by the view model when they are used.
 * create wraps all four providers, and newInstance takes the resolved UriSync together with the
 * other three providers.
 */
package app.sound

import app.alerts.PlaySoundWithVolume
import app.media.UriRemover
import app.media.UriSync
import app.settings.RingtoneSettings
import dagger.internal.Factory
import javax.inject.Provider

internal class SoundSelectionViewModelFactory(
    private val observeSoundUri: Provider<UriSync>,
    private val setSoundUriProvider: Provider<UriRemover>,
    private val tryPlaySoundProvider: Provider<PlaySoundWithVolume>,
    private val soundAnalyticsProvider: Provider<RingtoneSettings>,
) : Factory<SoundSelectionViewModel> {

    /**
     * Each call resolves observeSoundUri again and builds a new view model instance.
     */
    override fun get(): SoundSelectionViewModel = newInstance(
        observeSoundUri = observeSoundUri.get(),
        setSoundUriProvider = setSoundUriProvider,
        tryPlaySoundProvider = tryPlaySoundProvider,
        soundAnalyticsProvider = soundAnalyticsProvider,
    )

    companion object {
        @JvmStatic
        fun create(
            observeSoundUri: Provider<UriSync>,
            setSoundUriProvider: Provider<UriRemover>,
            tryPlaySoundProvider: Provider<PlaySoundWithVolume>,
            soundAnalyticsProvider: Provider<RingtoneSettings>,
        ): SoundSelectionViewModelFactory = SoundSelectionViewModelFactory(
            observeSoundUri,
            setSoundUriProvider,
            tryPlaySoundProvider,
            soundAnalyticsProvider,
        )

        fun newInstance(
            observeSoundUri: UriSync,
            setSoundUriProvider: Provider<UriRemover>,
            tryPlaySoundProvider: Provider<PlaySoundWithVolume>,
            soundAnalyticsProvider: Provider<RingtoneSettings>,
        ): SoundSelectionViewModel = SoundSelectionViewModel(
            observeSoundUri,
            setSoundUriProvider,
            tryPlaySoundProvider,
            soundAnalyticsProvider,
        )
    }
}
