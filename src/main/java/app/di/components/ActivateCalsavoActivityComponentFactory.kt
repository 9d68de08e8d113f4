/*
 * Builds the activity-scoped component, imported under an alias, from the application component
 * that ComponentLookup returns for the activity; the cast throws ClassCastException if that lookup
 * yields anything other than AppComponent.
 */
package app.di.components

import android.app.Activity
import app.component.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di2.ActivateCalsavoComponent2 as ActivateCalsavoActivityComponent

object ActivateCalsavoActivityComponentFactory : DestinationFactory {

    override fun createComponent(destination: Activity): Destination {
        return ActivateCalsavoActivityComponent.builder()
            .appComponent(ComponentLookup.getComponent(destination) as AppComponent)
            .build()
    }
}
