/*
 * Builds the address-picking component for an activity, asking that activity for its
 * AddressSearchDependencies and passing them to the builder.
 */
package address.search.di

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.component

object ActivityComponentFactory : DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        return PickAddressComponent.builder()
            .setDependencies(destination.component<AddressSearchDependencies>())
            .build()
    }
}
