package app.components

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

object OnboardingComponentFactory : DestinationFactory<Activity> {
    override fun createComponent(destination: Activity): Destination {
        // The component found for this activity must implement ActivityDependency, or the cast
        // throws.
        return OnboardingComponent.builder()
            .setDependencies(ComponentLookup.getComponent(destination) as ActivityDependency)
            .build()
    }
}
