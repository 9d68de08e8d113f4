/*
 * Builds an order-list component for an activity from its looked-up component, which must
 * implement ZonesSortServices for the cast to succeed.
 */
package app.component3

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.DestinationFactory
import app.di11.Destination

object ModalActivityComponentBuilder : DestinationFactory {

    override fun invoke(destination: Activity): Destination = DaggerOrderListComponent.builder()
        .dependencies(
            ComponentLookup.getComponent(
                destination
            ) as ZonesSortServices
        )
        .build()
}
