/*
 * Builds the Dagger destination component for an Activity from the component registered for that
 * Activity.
 */
package app.routing

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

object ActivityDestinationResolver : DestinationFactory {
    override fun create(destination: Any): Destination {
        // An argument that is not an Activity fails here with ClassCastException.
        return buildDestination(destination as Activity)
    }

    fun buildDestination(destination: Activity): Destination {
        return DaggerActivityDestinationComponent.builder()
            .setComponent(ComponentLookup.getComponent(destination) as ActivityDestinationDependencies)
            .build()
    }
}
