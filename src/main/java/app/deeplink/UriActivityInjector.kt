/*
 * Has four static setters, callable from Java, and each one writes one collaborator into the
 * matching field of a UriActivity. They are independent, so any order works.
 */
package app.deeplink

import analytics.EventTracker
import com.quararo.deeplink.UriActivity
import login.LoginFeature

// Injects dependencies into a UriActivity instance.
abstract class UriActivityInjector {
    companion object {
        @JvmStatic
        fun applyLoginFeature(instance: UriActivity, loginFeature: LoginFeature) {
            instance.loginFeature = loginFeature
        }

        @JvmStatic
        fun applyAnalytics(instance: UriActivity, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun applyDeeplinkFeature(instance: UriActivity, deeplinkFeature: DeeplinkFeature) {
            instance.deeplinkFeature = deeplinkFeature
        }

        @JvmStatic
        fun applyActivityFactory(instance: UriActivity, activityFactory: DeeplinkRouter) {
            // The DeeplinkRouter is stored under the name activityFactory, since it is what maps a
            // Uri to an activity class.
            instance.activityFactory = activityFactory
        }
    }
}
