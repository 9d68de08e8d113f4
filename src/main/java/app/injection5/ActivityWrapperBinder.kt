/*
 * Creates an AutoAssignFiltersComponent for an Activity, passing it the application-level
 * AppComponent that ComponentLookup finds for that activity.
 */
package app.injection5

import android.app.Activity
import core.AppComponent
import app.di11.ComponentLookup
import di.Destination
import app.di11.DestinationFactory

internal object ActivityWrapperBinder : DestinationFactory {
    /**
     * Any non-Activity argument throws ClassCastException at this cast.
     */
    override fun create(destination: Any): Destination =
        createDestination(destination as Activity)

    fun createDestination(destination: Activity): Destination =
        AutoAssignFiltersComponent.builder()
            .setDependencies(ComponentLookup.getComponent(destination) as AppComponent?)
            .build()
}
