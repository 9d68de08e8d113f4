/*
 * Assigns the dependencies of a SoundPreferencesFragment, one static method per field, each
 * writing its argument straight into a property of the given instance. The methods share no state
 * and need no particular call order.
 */
package sound

import analytics.MapProvider
import app.settings.ConfigSettings
import app.settings.RingtoneSettings
import javax.inject.Provider

internal abstract class SoundInjector {
    companion object {
        @JvmStatic
        fun injectAnalytics(
            instance: SoundPreferencesFragment,
            analytics: ConfigSettings
        ) {
            instance.analytics = analytics
        }

        /**
         * The RingtoneSettings argument is stored in featureConfig, not in a field named after the
         * parameter.
         */
        @JvmStatic
        fun injectSoundAnalytics(
            instance: SoundPreferencesFragment,
            soundAnalytics: RingtoneSettings
        ) {
            instance.featureConfig = soundAnalytics
        }

        @JvmStatic
        fun injectSoundStreamPreferenceProvider(
            instance: SoundPreferencesFragment,
            soundStreamPreferenceViewModelProvider: Provider<SoundStreamViewModel>
        ) {
            instance.soundStreamPreferenceViewModelProvider = soundStreamPreferenceViewModelProvider
        }

        /**
         * The MapProvider argument is stored in settingsStore.
         */
        @JvmStatic
        fun injectUserInfoAnalytics(
            instance: SoundPreferencesFragment,
            userInfoAnalytics: MapProvider
        ) {
            instance.settingsStore = userInfoAnalytics
        }

        /**
         * Only the Provider is stored; no view model is built here.
         */
        @JvmStatic
        fun injectVolumePreferenceProvider(
            instance: SoundPreferencesFragment,
            volumePreferenceViewModelProvider: Provider<SoundVolumeViewModel>
        ) {
            instance.volumePreferenceViewModelProvider = volumePreferenceViewModelProvider
        }
    }
}
