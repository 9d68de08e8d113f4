/*
 * Dagger factory that builds a NotificationSounds from providers of its two dependencies. get
 * resolves both providers on each call and passes the results to createNotificationSounds, so each
 * get returns a new instance.
 */
package app.media

import javax.inject.Provider
import app.config.AppConfig
import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory

class NotificationSoundsFactory(
    private val configurationApk: Provider<AppConfig>,
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<NotificationSounds> {

    override fun get(): NotificationSounds {
        // Providers are resolved here, not in the constructor, so dependencies are only fetched
        // when an instance is requested.
        return createNotificationSounds(configurationApk.get(), preferencesStore.get())
    }

    companion object {
        @JvmStatic
        fun create(
            configurationApk: Provider<AppConfig>,
            preferencesStore: Provider<PreferenceMigrationStore>,
        ): NotificationSoundsFactory {
            // Only wraps the providers; nothing is resolved until get.
            return NotificationSoundsFactory(configurationApk, preferencesStore)
        }

        fun createNotificationSounds(
            configurationApk: AppConfig,
            preferencesStore: PreferenceMigrationStore,
        ): NotificationSounds {
            return NotificationSounds(configurationApk, preferencesStore)
        }
    }
}
