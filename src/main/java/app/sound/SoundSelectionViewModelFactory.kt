package app.sound

import app.alerts.PlaySoundWithVolume
import app.media.UriRemover
import app.media.UriSync
import app.settings.RingtoneSettings
import gh.d_2
import Ti.a_2

internal class SoundSelectionViewModelFactory(
    private val observeSoundUri: a_2<UriSync>,
    private val setSoundUriProvider: a_2<UriRemover>,
    private val tryPlaySoundProvider: a_2<PlaySoundWithVolume>,
    private val soundAnalyticsProvider: a_2<RingtoneSettings>,
) : d_2<SoundSelectionViewModel> {

    /**
     * observeSoundUri is resolved now because the view model's init collects from it right away.
     * The rest stay unresolved until each is used.
     */
    override fun get(): SoundSelectionViewModel = newInstance(
        observeSoundUri = observeSoundUri.get(),
        setSoundUriProvider = setSoundUriProvider,
        tryPlaySoundProvider = tryPlaySoundProvider,
        soundAnalyticsProvider = soundAnalyticsProvider,
    )

    companion object {
        // Lets Java callers use create without going through Companion.
        @JvmStatic
        fun create(
            observeSoundUri: a_2<UriSync>,
            setSoundUriProvider: a_2<UriRemover>,
            tryPlaySoundProvider: a_2<PlaySoundWithVolume>,
            soundAnalyticsProvider: a_2<RingtoneSettings>,
        ): SoundSelectionViewModelFactory = SoundSelectionViewModelFactory(
            observeSoundUri,
            setSoundUriProvider,
            tryPlaySoundProvider,
            soundAnalyticsProvider,
        )

        fun newInstance(
            observeSoundUri: UriSync,
            setSoundUriProvider: a_2<UriRemover>,
            tryPlaySoundProvider: a_2<PlaySoundWithVolume>,
            soundAnalyticsProvider: a_2<RingtoneSettings>,
        ): SoundSelectionViewModel = SoundSelectionViewModel(
            observeSoundUri,
            setSoundUriProvider,
            tryPlaySoundProvider,
            soundAnalyticsProvider,
        )
    }
}
