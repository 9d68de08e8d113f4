/*
 * Builds a ShowTypeController for an activity, fetching that activity's ShowTypeDependencies
 * through ComponentLookup and passing them to the builder.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityFlowComponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: ShowTypeDependencies = ComponentLookup.getComponent<ShowTypeDependencies>(destination)
        return ShowTypeController.builder()
            .dependencies(dependencies)
            .build()
    }
}
