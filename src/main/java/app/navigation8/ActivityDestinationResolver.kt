/*
 * Builds an activity's destination by looking up its component and passing it, cast to
 * OrderActionsController or null, to a ShowTypeController builder as the controller.
 */
package app.navigation8

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationResolver : DestinationFactory {
    override fun resolve(destination: Activity): Destination =
        ShowTypeController.builder()
            //возвращаем контроллер активити
            .controller(
                ComponentLookup.getComponent(destination) as OrderActionsController?
            )
            .build()
}
