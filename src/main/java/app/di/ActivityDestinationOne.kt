/*
 * Activity resolver that casts the given object to Activity and takes that activity's component
 * from ComponentLookup as MessageSendPositionDependencies. From it, each call builds a new
 * MessageSendPositionComponent, returned as the Destination. A non-Activity argument or an
 * incompatible component throws ClassCastException.
 */
package app.di

import android.app.Activity
import app.di11.DestinationFactory as ActivityDestinationResolver
import app.di11.ComponentLookup
import app.di11.Destination

object ActivityDestinationOne : ActivityDestinationResolver {

    override fun resolve(component: Any): Destination {
        val activity = component as Activity
        return buildActivityDestination(activity)
    }

    fun buildActivityDestination(
        destination: Activity
    ): Destination {
        val component = MessageSendPositionComponent.builder()
            .messageSendPositionDependencies(ComponentLookup.getComponent(destination) as MessageSendPositionDependencies).build()
        return component
    }
}
