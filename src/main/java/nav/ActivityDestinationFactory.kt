/*
 * Builds a navigation Destination for an Activity, passing that activity's looked-up dependencies
 * into DestinationComponent's builder.
 */
package nav

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory : DestinationFactory {
    /**
     * Any argument that is not an Activity makes this cast throw ClassCastException.
     */
    override fun create(o: Any): Destination = build(o as Activity)

    fun build(destination: Activity): Destination = DestinationComponent.builder()
        .chatListFragmentInjector(ComponentLookup.lookup(destination) as DestinationDependencies)
        .build()
}
