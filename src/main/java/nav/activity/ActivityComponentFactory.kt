/*
 * Builds an activity's component. It fetches the component already registered for that activity,
 * casts it to ActivityDependencies and passes it to a fresh builder.
 */
package nav.activity

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

internal object ActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // A destination that is not an Activity fails here with a ClassCastException.
        return createComponent(destination as Activity)
    }

    override fun createComponent(destination: Activity): Destination {
        return ActivityComponentBuilderFactory.builder()
                .dependencies(ComponentLookup.getComponent(destination) as ActivityDependencies)
                .build()
    }
}
