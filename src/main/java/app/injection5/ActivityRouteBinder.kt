/*
 * Creates a CurrentLanguageSource component for an Activity, passing it the component that
 * ComponentLookup finds for that activity as FragmentDependencies.
 */
package app.injection5

import android.app.Activity
import app.di11.ComponentLookup
import di.Destination
import app.di11.DestinationFactory

internal object ActivityRouteBinder : DestinationFactory {
    /**
     * Any non-Activity argument throws ClassCastException at this cast.
     */
    override fun create(destination: Any): Destination =
        createDestination(destination as Activity)

    fun createDestination(destination: Activity): Destination =
        CurrentLanguageSource.builder()
            .setModule(ComponentLookup.getComponent(destination) as FragmentDependencies?)
            .build()
}
