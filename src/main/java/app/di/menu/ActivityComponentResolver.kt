/*
 * Builds the menu Dagger component for an activity from the AppComponent that ComponentLookup
 * finds for it.
 */
package app.di.menu

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import core.AppComponent

object ActivityComponentResolver : DestinationFactory {
    /**
     * Throws ClassCastException if variant is not an Activity.
     */
    override fun create(variant: Any): Destination {
        return buildComponent(variant as Activity)
    }

    fun buildComponent(destination: Activity): Destination = DaggerMenuComponent.builder()
        .appComponent(ComponentLookup.getComponent(destination) as AppComponent)
        .build()
}
