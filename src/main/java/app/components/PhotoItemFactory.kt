/*
 * Builds a PhotoItem for an Activity from ComponentLookup's component for it, which must be an
 * AppComponent or the cast throws ClassCastException.
 */
package app.components

import android.app.Activity
import app.core.AppComponent
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

object PhotoItemFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        destination as Activity
        return PhotoItem.builder()
            .setDependencies(ComponentLookup.getComponent(destination) as AppComponent)
            .build()
    }
}
