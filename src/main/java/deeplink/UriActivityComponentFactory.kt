package deeplink

import android.app.Activity
import app.deeplink.UriActivityInjector
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.deeplink.UriActivity

/** The screen registry's factory for [UriActivity]: login, analytics, deeplink feature and router from the app component. */
object UriActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<DeeplinkDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val uriActivity = activity as UriActivity
                UriActivityInjector.applyLoginFeature(uriActivity, dependencies.getLoginFeature())
                UriActivityInjector.applyAnalytics(uriActivity, dependencies.getEventTracker())
                UriActivityInjector.applyDeeplinkFeature(uriActivity, dependencies.getDeeplinkFeature())
                UriActivityInjector.applyActivityFactory(uriActivity, dependencies.deeplinkRouter())
            }
        }
    }
}
