/*
 * Builds the activity's Destination by passing the component ComponentLookup returns for that
 * activity, cast to AppComponent, into a new builder.
 */
package app.nav

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory
import app.core.AppComponent

object ActivityNavResolver : DestinationFactory {

    override fun create(destination: Activity): Destination {
        val builder = ActivityComponentFactory.builder()

        return builder.setDependencies(
            ComponentLookup.getComponent(destination) as AppComponent
        ).build()
    }
}
