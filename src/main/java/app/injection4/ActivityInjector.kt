/*
 * Builds an activity's Destination from a generated component, seeded with the AppComponent the
 * activity returns from getComponent.
 */
package app.injection4

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

object ActivityInjector: DestinationFactory {
    override fun buildComponent(destination: Any): Destination {
        // Any argument that is not an Activity throws ClassCastException here.
        return buildActivityComponent(destination as Activity)
    }
    fun buildActivityComponent(destination: Activity): Destination {
        return DaggerAppComponent.builder()
            .appComponent(destination.getComponent() as AppComponent).build()
    }
}
