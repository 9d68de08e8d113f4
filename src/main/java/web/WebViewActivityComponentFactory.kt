/*
 * Builds the in-app browser's injector: it finds the dependencies through the activity, and each
 * inject call fills the base members and then the screen's own fields from them.
 */
package web

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.web.WebViewActivity

/** The screen registry's factory for [WebViewActivity]: BaseActivity's, BaseWebActivity's and its own members from [WebViewDependencies]. */
object WebViewActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // Fails with ClassCastException unless the destination is an Activity.
        val dependencies = ComponentLookup.getComponent<WebViewDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val web = activity as WebViewActivity
                BaseScreenInjector.inject(web, dependencies)
                // getAppConfig and getEventTracker are not declared in WebViewDependencies, so
                // they come from AppComponent, which it extends.
                web.storage = dependencies.getAppConfig()
                web.getSession = dependencies.getSession()
                web.networkConfig = dependencies.getEventTracker()
                web.preferences = dependencies.profileFeature()
                web.getFontScale = dependencies.itemLoader()
                web.getUserId = dependencies.getUserId()
            }
        }
    }
}
