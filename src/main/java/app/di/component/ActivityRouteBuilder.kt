/*
 * Destination factory that builds a Dagger cancel-order component for an activity, wiring in the
 * app component that ComponentLookup finds for it.
 */
package app.di.component

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityRouteBuilder : DestinationFactory {
    override fun create(from: Any): Destination {
        // The cast throws ClassCastException when from is not an Activity.
        return buildRoute(from as Activity)
    }
    fun buildRoute(destination: Activity): Destination {
        return DaggerCancelOrderComponent.builder()
            .appComponent(ComponentLookup.getComponent<AppComponent>(destination))
            .build()
    }
}
