/*
 * Builds an AppComponent for an activity by looking up its AppDependencies component and handing
 * that to the AppComponent builder as its dependencies.
 */
package app.injection

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory : DestinationFactory {
    override fun toNavDestination(destination: Activity): Destination {
        val dependencies = ComponentLookup.getComponent<AppDependencies>(destination)
        return AppComponent.builder()
            .dependencies(dependencies)
            .build()
    }
}
