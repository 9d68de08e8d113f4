/*
 * Looks up the app component through the destination activity, narrowed to the four getters
 * UriActivity needs, and returns an injector that hands each getter's value to the activity. The
 * component is resolved once, in create, while the getters are called only when inject runs.
 */
package deeplink

import analytics.EventTracker
import android.app.Activity
import app.deeplink.DeeplinkFeature
import app.deeplink.DeeplinkRouter
import app.deeplink.UriActivityInjector
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.deeplink.UriActivity
import login.LoginFeature

/** What the deeplink entry activity asks of the app component. */
interface UriActivityDependencies {
    fun getEventTracker(): EventTracker
    fun getLoginFeature(): LoginFeature
    fun getDeeplinkFeature(): DeeplinkFeature
    fun deeplinkRouter(): DeeplinkRouter
}

/** The screen registry's factory for [UriActivity]: login, analytics, deeplink feature and router from the app component. */
object UriActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // Assumes create is given an Activity; any other destination throws ClassCastException
        // here.
        val dependencies = ComponentLookup.getComponent<UriActivityDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                // The injector only serves UriActivity; another activity type fails this cast.
                val uriActivity = activity as UriActivity
                UriActivityInjector.applyLoginFeature(uriActivity, dependencies.getLoginFeature())
                UriActivityInjector.applyAnalytics(uriActivity, dependencies.getEventTracker())
                UriActivityInjector.applyDeeplinkFeature(uriActivity, dependencies.getDeeplinkFeature())
                UriActivityInjector.applyActivityFactory(uriActivity, dependencies.deeplinkRouter())
            }
        }
    }
}
