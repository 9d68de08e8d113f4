/*
 * Builds a Destination for an activity by creating a DaggerVoIpComponent whose module comes from
 * the activity's AppComponent.
 */
package app.navigation10

import android.app.Activity
import component.AppComponent
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.component

object DestinationComponentFactory : DestinationFactory {

    override fun create(destination: Activity): Destination =
        DaggerVoIpComponent.builder()
            .setModule(destination.component<AppComponent>())
            .build()
}
