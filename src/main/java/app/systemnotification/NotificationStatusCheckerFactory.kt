/*
 * Dagger Factory that builds NotificationStatusChecker from six providers. create wraps the
 * providers without resolving them. get resolves each provider on every call and passes the
 * results to newChecker, which calls the constructor directly. Each checker launches its own sync
 * collector when built, so every get call adds another collector to the scope.
 */
package app.systemnotification

import android.content.Context
import dagger.internal.Factory
import featureflags.SystemNotificationCenterFlag
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import app.location4.LocationFilter
import app.push3.PushTokenManager
import app.settings4.SessionSyncUseCase

class NotificationStatusCheckerFactory(
    private val appScope: Provider<CoroutineScope>,
    private val context: Provider<Context>,
    private val setSystemNotifications: Provider<SessionSyncUseCase>,
    private val pushTokenManager: Provider<PushTokenManager>,
    private val systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
    private val locationValidator: Provider<LocationFilter>
) : Factory<NotificationStatusChecker> {

    /**
     * No caching here: two get calls yield two independent checkers, and a provider that throws
     * stops the build before any checker exists.
     */
    override fun get(): NotificationStatusChecker {
        return newChecker(
            appScope.get(),
            context.get(),
            setSystemNotifications.get(),
            pushTokenManager.get(),
            systemNotificationFeatureFlag.get(),
            locationValidator.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            appScope: Provider<CoroutineScope>,
            context: Provider<Context>,
            setSystemNotifications: Provider<SessionSyncUseCase>,
            pushTokenManager: Provider<PushTokenManager>,
            systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
            locationValidator: Provider<LocationFilter>
        ): NotificationStatusCheckerFactory {
            return NotificationStatusCheckerFactory(
                appScope,
                context,
                setSystemNotifications,
                pushTokenManager,
                systemNotificationFeatureFlag,
                locationValidator
            )
        }

        /**
         * Usable without providers, to build a checker from dependencies already resolved; the
         * argument order matches the constructor.
         */
        fun newChecker(
            appScope: CoroutineScope,
            context: Context,
            setSystemNotifications: SessionSyncUseCase,
            pushTokenManager: PushTokenManager,
            systemNotificationFeatureFlag: SystemNotificationCenterFlag,
            locationValidator: LocationFilter
        ): NotificationStatusChecker {
            return NotificationStatusChecker(
                appScope,
                context,
                setSystemNotifications,
                pushTokenManager,
                systemNotificationFeatureFlag,
                locationValidator
            )
        }
    }
}
