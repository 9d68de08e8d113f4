/*
 * Builds OfflineMapManager instances for Dagger-style injection. The class keeps five Provider
 * handles, and get() pulls one value from each of them and hands them to createService, which
 * passes them to the OfflineMapManager constructor in the same order. The static create only wraps
 * the providers, so nothing is resolved until get() runs.
 */
package app.offlinemaps2

import android.content.Context
import app.config.AppConfig
import app.storage.PreferencesManager
import com.priravik.driver.feature.notifications.NotificationHelper
import javax.inject.Provider
import dagger.internal.Factory

class NotificationServiceFactory(
    private val context: Provider<Context>,
    private val notificationManager: Provider<NotificationHelper>,
    private val configurationApk: Provider<AppConfig>,
    private val preferencesManager: Provider<PreferencesManager>,
    private val storage: Provider<OfflineMapRepository>
) : Factory<OfflineMapManager> {
    /**
     * Every call asks all five providers again and builds a new manager. Whether the dependencies
     * are shared therefore depends on the providers, not on this factory.
     */
    override fun get(): OfflineMapManager {
        return createService(
            this.context.get(),
            this.notificationManager.get(),
            this.configurationApk.get(),
            this.preferencesManager.get(),
            this.storage.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            notificationManager: Provider<NotificationHelper>,
            configurationApk: Provider<AppConfig>,
            preferencesManager: Provider<PreferencesManager>,
            storage: Provider<OfflineMapRepository>
        ): NotificationServiceFactory {
            return NotificationServiceFactory(context, notificationManager, configurationApk, preferencesManager, storage)
        }

        /**
         * Lets a caller that already holds the five dependencies build the manager without
         * providers.
         */
        fun createService(
            context: Context,
            notificationManager: NotificationHelper,
            configurationApk: AppConfig,
            preferencesManager: PreferencesManager,
            storage: OfflineMapRepository
        ): OfflineMapManager {
            return OfflineMapManager(context, notificationManager, configurationApk, preferencesManager, storage)
        }
    }
}
