/*
 * Builds a Destination for an Activity by looking up that activity's component and passing it to
 * the ComponentRegistry builder.
 */
package app.navigation

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory: DestinationFactory {
    /**
     * The cast throws ClassCastException for anything that is not an Activity.
     */
    override fun buildDestination(destination: Any) = buildDestination(destination as Activity)

    fun buildDestination(destination: Activity): Destination {
        // Throws ClassCastException if the component found is not a ComponentBuilder.
        val component = ComponentLookup.getComponent(destination) as ComponentBuilder
        return ComponentRegistry.builder()
            .component(component)
            .build()
    }
}
