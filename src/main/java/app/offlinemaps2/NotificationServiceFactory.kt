package app.offlinemaps2

import android.content.Context
import app.config.AppConfig
import app.storage.PreferencesManager
import com.priravik.driver.feature.notifications.NotificationHelper

class NotificationServiceFactory(
    private val context: Ti.a_2<Context>,
    private val notificationManager: Ti.a_2<NotificationHelper>,
    private val configurationApk: Ti.a_2<AppConfig>,
    private val preferencesManager: Ti.a_2<PreferencesManager>,
    private val storage: Ti.a_2<OfflineMapRepository>
) : gh.d_2<OfflineMapManager> {
    /**
     * Builds a new OfflineMapManager on every call. Dependencies are fetched here, not when the
     * factory is constructed.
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
        /**
         * Holds the providers only; nothing is resolved until get() is called.
         */
        @JvmStatic
        fun create(
            context: Ti.a_2<Context>,
            notificationManager: Ti.a_2<NotificationHelper>,
            configurationApk: Ti.a_2<AppConfig>,
            preferencesManager: Ti.a_2<PreferencesManager>,
            storage: Ti.a_2<OfflineMapRepository>
        ): NotificationServiceFactory {
            return NotificationServiceFactory(context, notificationManager, configurationApk, preferencesManager, storage)
        }

        /**
         * Arguments are passed by position, so their order must match the OfflineMapManager
         * constructor.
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
