/*
 * Builds an activity's Destination by passing the activity's IgnoreController component into the
 * DaggerActivityDestination builder.
 */
package navigation

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.component

object ActivityNavigationFactory : DestinationFactory {

    override fun create(destination: Activity): Destination {
        return DaggerActivityDestination
            .builder()
            .component(
                destination.component<IgnoreController>()
            )
            .build()
    }
}
