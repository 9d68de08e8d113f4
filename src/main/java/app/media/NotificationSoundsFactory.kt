package app.media

import Ti.a_2
import app.config.AppConfig
import app.preferences.PreferenceMigrationStore
import gh.d_2

class NotificationSoundsFactory(
    private val configurationApk: a_2<AppConfig>,
    private val preferencesStore: a_2<PreferenceMigrationStore>,
) : d_2<NotificationSounds> {

    /**
     * Builds a new NotificationSounds on every call from the values current at that moment;
     * nothing is cached.
     */
    override fun get(): NotificationSounds {
        return createNotificationSounds(configurationApk.get(), preferencesStore.get())
    }

    companion object {
        @JvmStatic
        fun create(
            configurationApk: a_2<AppConfig>,
            preferencesStore: a_2<PreferenceMigrationStore>,
        ): NotificationSoundsFactory {
            return NotificationSoundsFactory(configurationApk, preferencesStore)
        }

        /**
         * Lets callers build the instance directly without first creating a factory.
         */
        fun createNotificationSounds(
            configurationApk: AppConfig,
            preferencesStore: PreferenceMigrationStore,
        ): NotificationSounds {
            return NotificationSounds(configurationApk, preferencesStore)
        }
    }
}
