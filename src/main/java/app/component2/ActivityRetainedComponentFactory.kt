/*
 * Builds a PermissionComponent for an activity, passing it the app.di AppComponent that
 * ComponentLookup finds for that activity.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di.AppComponent

object ActivityRetainedComponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: AppComponent = ComponentLookup.getComponent<AppComponent>(destination)
        return PermissionComponent.builder()
            .setAppComponent(dependencies)
            .build()
    }
}
