/*
 * Member-injection helpers that assign the event tracker and the permission analytics to a
 * VoIpCallActivity's fields. Each setter writes a different field, so they can run in any order.
 */
package voip

import analytics.EventTracker
import com.quararo.voip.VoIpCallActivity
import permission.flow.PermissionAnalytics

abstract class VoIpCallAnalyticsBinder {

    companion object Delegate {
        @JvmStatic
        fun bind(instance: VoIpCallActivity, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun bindPermissionAnalytics(instance: VoIpCallActivity, permissionAnalytics: PermissionAnalytics) {
            instance.permissionAnalytics = permissionAnalytics
        }
    }

}
