/*
 * Turns an Activity into a destination component by building DaggerFirstComponent around the
 * FirstModule that ComponentLookup yields for it.
 */
package app.navigation.injection

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object FirstDestinationFactory: DestinationFactory {
    override fun create(destination: Any): Destination {
        // A non-Activity argument throws ClassCastException here, before any lookup runs.
        return createComponent((destination as Activity))
    }

    override fun createComponent(destination: Activity): Destination {
        return app.navigation.injection.DaggerFirstComponent.builder()
            .module(ComponentLookup.getComponent(destination) as app.navigation.injection.FirstModule)
            .build()
    }
}
