/*
 * Activity resolver that builds a new OrderChatComponent on each call, using the component
 * ComponentLookup returns for the activity as its AppComponent. Both the Activity cast and the
 * AppComponent cast throw ClassCastException on other types.
 */
package app.di

import android.app.Activity
import app.di11.DestinationFactory as ActivityDestinationResolver
import app.di11.ComponentLookup
import app.di11.Destination
import app.core.AppComponent

object ActivityDestinationTwo : ActivityDestinationResolver {

    override fun resolve(component: Any): Destination {
        val activity = component as Activity
        return buildActivityDestination(activity)
    }

    fun buildActivityDestination(
        destination: Activity
    ): Destination {
        val component =
            OrderChatComponent.builder().appComponent(ComponentLookup.getComponent(destination) as AppComponent)
                .build()
        return component
    }
}
