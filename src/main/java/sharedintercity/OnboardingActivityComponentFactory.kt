package sharedintercity

import app.components.OnboardingComponentFactory
import app.di11.DestinationFactory

/**
 * The screen registry's factory for the shared-intercity OnboardingActivity under the name the
 * registry gives it: the factory that builds app.di7's OnboardingComponent.
 */
object OnboardingActivityComponentFactory : DestinationFactory by OnboardingComponentFactory
