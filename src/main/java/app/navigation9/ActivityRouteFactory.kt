/*
 * Builds the AssignOrderFragment destination for an activity by looking up its
 * AssignOrderDependencies component and handing it to the builder.
 */
package app.navigation9

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

object ActivityRouteFactory : DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        return AssignOrderFragment.builder()
            .destination(ComponentLookup.getComponent<AssignOrderDependencies>(destination))
            .build()
    }
}
