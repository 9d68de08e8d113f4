/*
 * Creates a Destination by building a Dagger component whose parent component is looked up for the
 * given activity.
 */
package app.navigation.activity

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory : DestinationFactory {

    override fun create(source: Any): Destination {
        // A source that is not an Activity throws ClassCastException.
        return createDestination(source as Activity)
    }

    fun createDestination(destination: Activity): Destination {
        return DaggerMoneyTransferToClientComponent.builder()
            .parentComponent(ComponentLookup.getComponent<ParentComponent>(destination))
            .build()
    }
}
