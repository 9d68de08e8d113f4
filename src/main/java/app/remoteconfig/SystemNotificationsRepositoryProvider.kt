/*
 * Dagger factory for SystemNotificationsRepository. It holds Providers for the API and the feature
 * flag and resolves both only when get() is called, so each call constructs a new repository from
 * the instances provided at that moment.
 */
package app.remoteconfig

import javax.inject.Provider
import api.remote.SystemNotificationApi
import featureflags.SystemNotificationCenterFlag
import dagger.internal.Factory

class SystemNotificationsRepositoryProvider(
    private val api: Provider<SystemNotificationApi>,
    private val systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>
) : Factory<SystemNotificationsRepository> {

    override fun get(): SystemNotificationsRepository {
        return newInstance(api.get(), systemNotificationFeatureFlag.get())
    }

    companion object {

        @JvmStatic
        fun create(
            api: Provider<SystemNotificationApi>,
            systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>
        ): SystemNotificationsRepositoryProvider {
            // Stores the Providers unresolved; nothing is obtained from them until get().
            return SystemNotificationsRepositoryProvider(api, systemNotificationFeatureFlag)
        }

        fun newInstance(
            api: SystemNotificationApi,
            systemNotificationFeatureFlag: SystemNotificationCenterFlag
        ): SystemNotificationsRepository {
            // Arguments are passed in constructor order: the API first, then the flag.
            return SystemNotificationsRepository(
                api,
                systemNotificationFeatureFlag
            )
        }
    }
}
