package login

import app.timer2.TimerModeHolder
import start.StartAnalytics as Analytics
import com.quararo.login.StartActivity

/**
 * The class for injecting dependencies to [StartActivity].
 */
class StartActivityHelper {

    companion object {

        /**
         * Injects [TimerModeHolder] implementation to [StartActivity].
         * @param instance The [StartActivity] to inject into.
         * @param authorizationTypeRepository The implementation of [TimerModeHolder]. */
        @JvmStatic
        fun injectAuthorizationTypeRepository(
            instance: StartActivity,
            authorizationTypeRepository: TimerModeHolder
        ) {
            instance.authorizationTypeRepository = authorizationTypeRepository
        }

        /**
         * Injects [Analytics] implementation to [StartActivity].
         * @param instance The [StartActivity] to inject into.
         * @param pushAnalytics The implementation of [Analytics]. */
        @JvmStatic
        fun injectPushAnalytics(instance: StartActivity, pushAnalytics: Analytics) {
            instance.pushAnalytics = pushAnalytics
        }

    }

}
