/*
 * Builds a fresh TakePhotoComponent for an activity by casting the destination to Activity,
 * looking up its AppComponent through ComponentLookup and handing it to the component builder.
 */
package app.di9

import android.app.Activity
import app.core.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object CheckoutActivityComponentBuilder : DestinationFactory {

    override fun create(destination: Any): Destination {
        return buildActivityComponent(destination as Activity)
    }

    fun buildActivityComponent(destination: Activity): Destination =
        TakePhotoComponent.newBuilder()
            .setAppComponent(ComponentLookup.getComponent(destination) as AppComponent)
            .build()
}
