/*
 * Static setters that assign the analytics and notification-status dependencies to a
 * PermissionPreferenceFragment's lateinit fields; both must run before the fragment reads those
 * fields, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.permission.ui

import permission.flow.PermissionAnalytics
import app.systemnotification.NotificationStatusChecker

internal abstract class PermissionFragmentInjector {

    companion object {

        @JvmStatic
        fun injectPermissionAnalytics(instance: PermissionPreferenceFragment, permissionAnalytics: PermissionAnalytics) {
            instance.permissionAnalytics = permissionAnalytics
        }

        @JvmStatic
        fun injectSystemNotificationManager(instance: PermissionPreferenceFragment, systemNotificationManager: NotificationStatusChecker) {
            instance.systemNotificationManager = systemNotificationManager
        }
    }
}
