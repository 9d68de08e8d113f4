/*
 * Factory that builds a new OnboardingAnalytics each time get() is called, resolving the
 * EventTracker from its Provider then. The static create and createAnalytics let callers construct
 * either object directly.
 */
package app.onboarding2

import analytics.EventTracker
import com.quararo.onboarding_wizard.OnboardingAnalytics
import javax.inject.Provider

class OnboardingAnalyticsProvider(
    private val api: Provider<EventTracker>
): dagger.internal.Factory<OnboardingAnalytics> {

    override fun get(): OnboardingAnalytics {
        return createAnalytics(api.get())
    }

    companion object {

        @JvmStatic
        fun create(
            api: Provider<EventTracker>) =
            OnboardingAnalyticsProvider(
                api
            )

        fun createAnalytics(api: EventTracker) = OnboardingAnalytics(api)
    }
}
