/*
 * Builds an OnboardingComponent for an Activity, taking its dependency from ComponentLookup's
 * component for that activity, which must be an ActivityDependency or the cast throws.
 */
package app.components

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di7.OnboardingComponent
import app.di11.DestinationFactory

object OnboardingComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        destination as Activity
        return OnboardingComponent.builder()
            .setDependencies(ComponentLookup.getComponent(destination) as ActivityDependency)
            .build()
    }
}
