/*
 * Builds the activity-scoped premium component, imported under an alias, straight from the
 * application component that ComponentLookup returns for the activity.
 */
package app.di.components

import android.app.Activity
import app.component.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di2.ActivateCalsavoPremiumComponent2 as ActivateCalsavoPremiumActivityComponent

object ActivateCalsavoPremiumActivityComponentFactory : DestinationFactory {

    override fun createComponent(destination: Activity): Destination {
        // The cast throws ClassCastException if that lookup yields anything other than
        // AppComponent.
        return ActivateCalsavoPremiumActivityComponent.builder()
            .appComponent(ComponentLookup.getComponent(destination) as AppComponent)
            .build()
    }
}
