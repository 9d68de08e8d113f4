/*
 * Builds an activity's component from the AppComponent that ComponentLookup returns for it, using
 * a new OnboardingComponent builder on each call. create casts its argument to Activity, so any
 * other argument throws ClassCastException.
 */
package di

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import core.AppComponent

object ActivityComponentFactory : DestinationFactory {

    override fun createComponent(destination: Activity): Destination {
        return OnboardingComponent
            .createBuilder()
            .setAppComponent(
                ComponentLookup.getComponent(destination) as AppComponent
            )
            .build()
    }

    override fun create(destination: Any): Destination {
        return createComponent(destination as Activity)
    }
}
