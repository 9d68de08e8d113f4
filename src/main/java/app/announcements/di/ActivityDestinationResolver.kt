/*
 * Builds an AnnouncementsComponent for an activity, taking its AppComponent from the component
 * that ComponentLookup returns for that activity.
 */
package app.announcements.di

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import core.AppComponent

object ActivityDestinationResolver : DestinationFactory {
    override fun resolve(destination: Any): Destination {
        // A destination that is not an Activity makes this cast throw ClassCastException.
        return resolveActivity(destination as Activity)
    }

    fun resolveActivity(destination: Activity): Destination {
        return AnnouncementsComponent.builder()
            .appComponent(ComponentLookup.getComponent<Any>(destination) as AppComponent)
            .build()
    }
}
