/*
 * Builds an ActivityRouteComponent for an activity, taking its app component from ComponentLookup;
 * resolve casts its argument to Activity, so any other type throws ClassCastException.
 */
package app.nav.routes

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import core.AppComponent

object ActivityRouteFactory : DestinationFactory {

    override fun resolve(destination: Any): Destination {
        return buildRoute(destination as Activity)
    }

    fun buildRoute(destination: Activity): Destination {
        val appComponent = ComponentLookup.getComponent(destination)
        return ActivityRouteComponent.builder()
                .appComponent(appComponent as AppComponent)
                .build()
    }
}
