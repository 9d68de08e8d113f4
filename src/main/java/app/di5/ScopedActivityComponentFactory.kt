/*
 * Builds a ScopedActivityComponent straight from the AppComponent that ComponentLookup returns for
 * the activity; the cast throws if the lookup yields anything else, and a non-Activity input also
 * fails its cast.
 */
package app.di5

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.core.AppComponent

object ScopedActivityComponentFactory : DestinationFactory {
    override fun create(input: Any): Destination {
        return buildComponent(input as Activity)
    }

    fun buildComponent(activity: Activity): Destination {
        val appComponent = ComponentLookup.getComponent(activity) as AppComponent

        return ScopedActivityComponent.builder()
            .appComponent(appComponent)
            .build()
    }
}
