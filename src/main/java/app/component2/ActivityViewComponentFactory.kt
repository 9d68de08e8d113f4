/*
 * Builds a RingtonesActivityComponent for an activity, handing its builder the SessionStartResult
 * that ComponentLookup finds for that activity.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityViewComponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: SessionStartResult = ComponentLookup.getComponent<SessionStartResult>(destination)
        return RingtonesActivityComponent.builder()
            .setAppComponent(dependencies)
            .build()
    }
}
