/*
 * Builds a Destination for an activity. The component that ComponentLookup finds for it is cast to
 * AppComponent and handed to a new TopUpCalsavoActivityComponent builder.
 */
package app.di2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.core.AppComponent

object ActivityDestinationMapperB : DestinationFactory {

    override fun resolve(destination: Any): Destination {
        return resolveActivity(destination as Activity)
    }

    fun resolveActivity(destination: Activity): Destination {
        val component = ComponentLookup.getComponent(destination)
        // Throws ClassCastException if the activity's component does not implement AppComponent.
        val dependency = component as AppComponent
        val builder = TopUpCalsavoActivityComponent.newBuilder()

        return builder.appComponent(dependency).build()
    }

}
