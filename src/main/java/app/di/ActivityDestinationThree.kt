/*
 * Activity resolver that builds a new PanicComponent on each call, from the activity's component
 * cast to PanicDependencies. Both the Activity cast and the dependencies cast throw
 * ClassCastException when the types do not match.
 */
package app.di

import android.app.Activity
import app.di11.DestinationFactory as ActivityDestinationResolver
import app.di11.ComponentLookup
import app.di11.Destination

object ActivityDestinationThree : ActivityDestinationResolver {

    override fun resolve(component: Any): Destination {
        val activity = component as Activity
        return buildActivityDestination(activity)
    }

    fun buildActivityDestination(
        destination: Activity
    ): Destination {
        val component =
            PanicComponent.builder().dependencies(ComponentLookup.getComponent(destination) as PanicDependencies).build()
        return component
    }
}
