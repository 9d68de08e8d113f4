/*
 * Builds a DaggerEditDelayComponent for an activity, passing it the AppDependencies that
 * ComponentLookup returns for that activity.
 */
package app.di12

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationResolver : DestinationFactory {
    override fun resolve(any: Any): Destination {
        // This cast and the AppDependencies cast below both throw ClassCastException when the
        // argument or the looked-up component has another type.
        val activity: Activity = any as Activity
        return DaggerEditDelayComponent.builder()
            .dependencies(
                ComponentLookup.getComponent(activity) as AppDependencies
            )
            .build()
    }
}
