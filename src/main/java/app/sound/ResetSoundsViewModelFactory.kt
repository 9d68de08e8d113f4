/*
 * Builds ResetSoundsViewModel for dependency injection. get resolves the settings provider at once
 * but hands the UriSyncAll provider through unresolved, so the view model looks it up itself each
 * time it is used. create wraps the two providers, and newInstance builds the view model from the
 * resolved settings object.
 */
package app.sound

import app.media.UriSyncAll
import app.settings.RingtoneSettings
import dagger.internal.Factory
import javax.inject.Provider

internal class ResetSoundsViewModelFactory(
    private val analytics: Provider<RingtoneSettings>,
    private val resetSoundsUriProvider: Provider<UriSyncAll>,
) : Factory<ResetSoundsViewModel> {

    override fun get(): ResetSoundsViewModel = newInstance(
        analytics = analytics.get(),
        resetSoundsUriProvider = resetSoundsUriProvider,
    )

    companion object {
        @JvmStatic
        fun create(
            analytics: Provider<RingtoneSettings>,
            resetSoundsUriProvider: Provider<UriSyncAll>,
        ): ResetSoundsViewModelFactory = ResetSoundsViewModelFactory(analytics, resetSoundsUriProvider)

        fun newInstance(
            analytics: RingtoneSettings,
            resetSoundsUriProvider: Provider<UriSyncAll>,
        ): ResetSoundsViewModel = ResetSoundsViewModel(analytics, resetSoundsUriProvider)
    }
}
