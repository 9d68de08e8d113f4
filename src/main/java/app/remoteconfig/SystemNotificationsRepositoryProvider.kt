package app.remoteconfig

import Ti.a_2
import api.remote.SystemNotificationApi
import featureflags.SystemNotificationCenterFlag
import gh.d_2

class SystemNotificationsRepositoryProvider(
    private val api: a_2<SystemNotificationApi>,
    private val systemNotificationFeatureFlag: a_2<SystemNotificationCenterFlag>
) : d_2<SystemNotificationsRepository> {

    /**
     * Each call builds a new repository, taking both dependencies from their holders at call time.
     */
    override fun get(): SystemNotificationsRepository {
        return newInstance(api.get(), systemNotificationFeatureFlag.get())
    }

    companion object {

        @JvmStatic
        fun create(
            api: a_2<SystemNotificationApi>,
            systemNotificationFeatureFlag: a_2<SystemNotificationCenterFlag>
        ): SystemNotificationsRepositoryProvider {
            return SystemNotificationsRepositoryProvider(api, systemNotificationFeatureFlag)
        }

        fun newInstance(
            api: SystemNotificationApi,
            systemNotificationFeatureFlag: SystemNotificationCenterFlag
        ): SystemNotificationsRepository {
            return SystemNotificationsRepository(
                api,
                systemNotificationFeatureFlag
            )
        }
    }
}
