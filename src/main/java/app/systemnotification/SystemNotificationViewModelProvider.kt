/*
 * Factory that holds providers for the view model's four dependencies and builds a new
 * SystemNotificationViewModel on every get(). The create function wraps the providers into this
 * factory. newViewModel builds the view model from instances that are already resolved, and get()
 * delegates to it after resolving each provider.
 */
package app.systemnotification

import featureflags.SystemNotificationCenterFlag
import javax.inject.Provider
import app.auth.session.SessionFlow
import app.settings4.LocalFlowSource

class SystemNotificationViewModelProvider(
    private val systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
    private val observeSession: Provider<SessionFlow>,
    private val analytics: Provider<SystemNotificationTracker>
): dagger.internal.Factory<SystemNotificationViewModel> {

    /**
     * Each provider is resolved at call time, so every call yields a separate view model built
     * with whatever instances the providers return then.
     */
    override fun get(): SystemNotificationViewModel {
        return newViewModel(
            systemNotificationFeatureFlag = systemNotificationFeatureFlag.get(),
            getSystemNotificationsFlow = getSystemNotificationsFlow.get(),
            observeSession = observeSession.get(),
            analytics = analytics.get()
        )
    }

    companion object Factory {

        @JvmStatic
        fun create(
            systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
            observeSession: Provider<SessionFlow>,
            analytics: Provider<SystemNotificationTracker>
        ): SystemNotificationViewModelProvider {
            return SystemNotificationViewModelProvider(
                systemNotificationFeatureFlag,
                getSystemNotificationsFlow,
                observeSession,
                analytics
            )
        }

        /**
         * Can be called directly when the dependency instances are already at hand, which skips
         * the providers entirely.
         */
        fun newViewModel(
            systemNotificationFeatureFlag: SystemNotificationCenterFlag,
            getSystemNotificationsFlow: LocalFlowSource,
            observeSession: SessionFlow,
            analytics: SystemNotificationTracker
        ): SystemNotificationViewModel {
            return SystemNotificationViewModel(
                systemNotificationFeatureFlag,
                getSystemNotificationsFlow,
                observeSession,
                analytics
            )
        }
    }
}
