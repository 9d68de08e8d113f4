/*
 * Turns an Activity into a Destination by building DaggerEditRouteComponent with the dependencies
 * that ComponentLookup returns for that Activity.
 */
package editroute.di

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

/** [DestinationFactory] responsible for building an [EditRouteComponent]. */
object ActivityComponentFactory : DestinationFactory {
    /**
     * The argument must be an Activity, or the cast throws.
     */
    override fun create(destination: Any): Destination = buildComponent(destination as Activity)

    fun buildComponent(destination: Activity): Destination {
        // ComponentLookup's result must be an EditRouteDependencies, or the cast throws.
        return DaggerEditRouteComponent.builder()
            .dependencies(ComponentLookup.getComponent(destination) as EditRouteDependencies)
            .build()
    }
}
