/*
 * Builds the order-detail activity component for an Activity. create casts its argument to
 * Activity, so any other type fails with ClassCastException; the activity's looked-up component,
 * cast to LanguageSource, becomes the builder's module.
 */
package app.component

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        return buildComponent(destination as Activity)
    }

    fun buildComponent(destination: Activity): Destination {
        return OrderDetailActivityComponent.builder()
            .module(ComponentLookup.getComponent(destination) as LanguageSource)
            .build()
    }

}
