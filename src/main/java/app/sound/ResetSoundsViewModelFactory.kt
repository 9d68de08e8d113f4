package app.sound

import app.media.UriSyncAll
import app.settings.RingtoneSettings
import gh.d_2
import Ti.a_2

internal class ResetSoundsViewModelFactory(
    private val analytics: a_2<RingtoneSettings>,
    private val resetSoundsUriProvider: a_2<UriSyncAll>,
) : d_2<ResetSoundsViewModel> {

    /**
     * Analytics is resolved now, but the sync dependency stays unresolved until a custom reset.
     * Each call builds a new view model.
     */
    override fun get(): ResetSoundsViewModel = newInstance(
        analytics = analytics.get(),
        resetSoundsUriProvider = resetSoundsUriProvider,
    )

    companion object {
        // Lets Java callers use create without going through Companion.
        @JvmStatic
        fun create(
            analytics: a_2<RingtoneSettings>,
            resetSoundsUriProvider: a_2<UriSyncAll>,
        ): ResetSoundsViewModelFactory = ResetSoundsViewModelFactory(analytics, resetSoundsUriProvider)

        fun newInstance(
            analytics: RingtoneSettings,
            resetSoundsUriProvider: a_2<UriSyncAll>,
        ): ResetSoundsViewModel = ResetSoundsViewModel(analytics, resetSoundsUriProvider)
    }
}
