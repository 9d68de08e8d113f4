/*
 * Builds the activity-scoped Dagger component: create casts its argument to Activity, throwing
 * ClassCastException for anything else, and createComponent passes the activity's
 * ActivityDependencies, obtained via getComponent, to the builder.
 */
package app.injection2

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

internal object ActivityComponentFactory : DestinationFactory {

    override fun create(destinationActivity: Any): Destination {
        return createComponent(destinationActivity as Activity)
    }

    override fun createComponent(destination: Activity): Destination {
        return DaggerActivityComponent
            .builder()
            .dependencies(getComponent<ActivityDependencies>(destination))
            .build()
    }
}
