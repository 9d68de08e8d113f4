/*
 * Creates a DaggerAdvertisingComponent for an Activity, passing it the component that
 * ComponentLookup finds for that activity as AdvertisingParentDependencies.
 */
package app.injection5

import android.app.Activity
import app.di11.ComponentLookup
import di.Destination
import app.di11.DestinationFactory

internal object ActivityScopeBinder : DestinationFactory {
    /**
     * Any non-Activity argument throws ClassCastException at this cast.
     */
    override fun create(destination: Any): Destination =
        createDestination(destination as Activity)

    fun createDestination(destination: Activity): Destination =
        DaggerAdvertisingComponent.builder()
            .setDependencies(ComponentLookup.getComponent(destination) as AdvertisingParentDependencies?)
            .build()
}
