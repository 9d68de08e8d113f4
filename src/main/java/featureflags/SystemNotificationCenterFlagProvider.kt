/*
 * Supplies SystemNotificationCenterFlag to dependency injection: get() resolves a
 * SystemParameterSource from its Provider and hands it to createFlag, which wraps it in a new
 * flag.
 */
package featureflags

import app.memory.SystemParameterSource
import javax.inject.Provider
import dagger.internal.Factory

class SystemNotificationCenterFlagProvider(
    private val getSystemParameter: Provider<SystemParameterSource>,
) : Factory<SystemNotificationCenterFlag> {

    override fun get(): SystemNotificationCenterFlag {
        val getSystemParameter= getSystemParameter.get()
        return createFlag(getSystemParameter)
    }

    companion object {
        /**
         * JvmStatic exposes create as a static method for Java callers; create itself stores the
         * Provider without resolving it.
         */
        @JvmStatic
        fun create(getSystemParameter: Provider<SystemParameterSource>): SystemNotificationCenterFlagProvider {
            return SystemNotificationCenterFlagProvider(getSystemParameter)
        }

        fun createFlag(getSystemParameter: SystemParameterSource): SystemNotificationCenterFlag {
            return SystemNotificationCenterFlag(getSystemParameter)
        }
    }
}
