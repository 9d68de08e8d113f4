package app.ui

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDialogBuilder : DestinationFactory {

    /**
     * The cast throws ClassCastException if the found object is not ActivityDialogDependencies.
     */
    override fun build3(destination: Activity): Destination {
        // Builds the component from the dependencies registered for this activity
        return DaggerActivityDialogComponent.builder()
            .activityDialogDependencies(ComponentLookup.lookup(destination) as ActivityDialogDependencies)
            .build()
    }

}
