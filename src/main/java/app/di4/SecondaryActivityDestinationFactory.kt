/*
 * Builds a Destination for an Activity from the AppDependencies component found for it, using the
 * photo review component builder.
 */
package app.di4

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object SecondaryActivityDestinationFactory : DestinationFactory {

    override fun create(destination: Activity): Destination {
        return PhotoReviewComponentFactory
                .builder()
                .setDependencies(ComponentLookup.getComponent<AppDependencies>(destination))
                .build()
    }
}
