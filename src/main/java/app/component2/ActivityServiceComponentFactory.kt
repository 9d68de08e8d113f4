/*
 * Builds an IxleZoComponent for an activity from the OrdersDependencies that ComponentLookup finds
 * for it.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityServiceComponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: OrdersDependencies= ComponentLookup.getComponent<OrdersDependencies>(destination)
        return IxleZoComponent.builder()
            .appComponent(dependencies)
            .build()
    }
}
