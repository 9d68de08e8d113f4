/*
 * Maps an Activity to a Destination by building ActivityDestinationComponent from the activity's
 * component, which is cast to ActivityDestinationDependencies. map casts its argument to Activity,
 * so any other type throws ClassCastException.
 */
package destinations

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

object ActivityDestinationMapper : DestinationFactory {

    override fun map(any: Any): Destination = createDestination(any as Activity)

    fun createDestination(destination: Activity): Destination {
        return ActivityDestinationComponent
            .builder()
            .destination(destination.getComponent() as ActivityDestinationDependencies)
            .build()
    }
}
