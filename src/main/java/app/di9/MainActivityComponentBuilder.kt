/*
 * Builds the activity component for a destination by casting it to Activity, looking up its
 * AppComponent and passing that to the ShowTypeController builder.
 */
package app.di9

import android.app.Activity
import app.core.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object MainActivityComponentBuilder : DestinationFactory {

    override fun create(destination: Any): Destination {
        return buildActivityComponent(destination as Activity)
    }

    fun buildActivityComponent(destination: Activity): Destination =
        ShowTypeController.builder()
            .appComponent(ComponentLookup.getComponent(destination) as AppComponent)
            .build()
}
