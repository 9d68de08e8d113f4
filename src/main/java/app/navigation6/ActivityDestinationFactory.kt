/*
 * Builds a StartActivityComponent for an activity host from the dependencies lookupComponent finds
 * on that activity; create throws ClassCastException when the host is not an Activity.
 */
package app.navigation6

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.lookupComponent

@Suppress("UNCHECKED_CAST")
object ActivityDestinationFactory : DestinationFactory {
    override fun create(hostDestination: Any): Destination {
        return buildActivityDestination(hostDestination as Activity)
    }

    fun buildActivityDestination(destination: Activity): Destination {
        return StartActivityComponent.newBuilder().dependencies(destination.lookupComponent()).build()
    }
}
