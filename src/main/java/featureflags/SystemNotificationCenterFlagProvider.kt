package featureflags

import app.memory.SystemParameterSource

class SystemNotificationCenterFlagProvider(
    private val getSystemParameter: Ti.a_2<SystemParameterSource>,
) : gh.d_2<SystemNotificationCenterFlag> {

    /**
     * The source is fetched on every call, and each call returns a new flag object.
     */
    override fun get(): SystemNotificationCenterFlag {
        // This local shadows the property of the same name; the call below uses the fetched
        // source.
        val getSystemParameter= getSystemParameter.get()
        return createFlag(getSystemParameter)
    }

    companion object {
        @JvmStatic
        fun create(getSystemParameter: Ti.a_2<SystemParameterSource>): SystemNotificationCenterFlagProvider {
            return SystemNotificationCenterFlagProvider(getSystemParameter)
        }

        fun createFlag(getSystemParameter: SystemParameterSource): SystemNotificationCenterFlag {
            return SystemNotificationCenterFlag(getSystemParameter)
        }
    }
}
