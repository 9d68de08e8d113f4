/*
 * Builds a ZonesSortComponent for an activity from its looked-up component, which must implement
 * ZonesSortDependencies for the cast to succeed.
 */
package app.component3

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.DestinationFactory
import app.di11.Destination

object SecondaryActivityComponentBuilder : DestinationFactory {

    override fun invoke(destination: Activity): Destination = ZonesSortComponent.builder()
        .dependencies(
            ComponentLookup.getComponent(
                destination
            ) as ZonesSortDependencies
        )
        .build()
}
