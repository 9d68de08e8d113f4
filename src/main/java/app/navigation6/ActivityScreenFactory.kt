/*
 * Builds an ActivityScreenComponent for an activity host from the dependencies lookupComponent
 * finds on it; create throws ClassCastException for a non-Activity host.
 */
package app.navigation6

import android.app.Activity
import app.di11.DestinationFactory
import app.di11.lookupComponent

@Suppress("UNCHECKED_CAST")
object ActivityScreenFactory : DestinationFactory {
    override fun create(hostDestination: Any): app.di11.Destination {
        return buildActivityScreen(hostDestination as Activity)
    }

    fun buildActivityScreen(destination: Activity): app.di11.Destination {
        return ActivityScreenComponent.newBuilder().dependencies(destination.lookupComponent()).build()
    }
}
