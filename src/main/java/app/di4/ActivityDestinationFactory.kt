/*
 * Builds a Destination for an Activity by passing the component looked up for that activity into
 * the generated builder.
 */
package app.di4

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory :
    DestinationFactory<Activity, Destination> {

    override fun createDestination(destination: Activity): Destination {
        return DestinationComponentBuilder
            .builder()
            .activityDependencies(ComponentLookup.getComponent(destination))
            .build()
    }
}
