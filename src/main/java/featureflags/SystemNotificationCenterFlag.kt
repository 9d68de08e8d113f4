package featureflags

import app.memory.SystemParameterSource

class SystemNotificationCenterFlag(
    private val getSystemParameter: SystemParameterSource
) {
    // The feature is on only when the system parameter is "1".
    fun isSystemNotificationCenterEnabled(): Boolean {
        // A null parameter or a value like "yes" leaves the feature off.
        return getSystemParameter.get("system_notification_center_enabled")?.value == "1"
    }
}
