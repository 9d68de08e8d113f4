/*
 * Builds a DriverInfoComponent for an Activity, using the component that ComponentLookup returns
 * for that activity, cast to DriverInfoDependencies, as its dependencies.
 */
package app.di5

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityGraphFactory : DestinationFactory {
    override fun create(input: Any): Destination {
        // Throws ClassCastException if the input is not an Activity.
        return buildComponent(input as Activity)
    }

    fun buildComponent(activity: Activity): Destination {
        val dependencies = ComponentLookup.getComponent(activity) as DriverInfoDependencies

        return DriverInfoComponent.builder()
            .dependencies(dependencies)
            .build()
    }
}
