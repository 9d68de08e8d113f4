/*
 * Dagger-style factory for SessionTimer: get() resolves both providers on every call and builds a
 * new timer, so each call has its own last activity time and pause flag. create only wraps the
 * providers, while createSessionTimer builds from already resolved instances.
 */
package app.session2

import analytics.SessionAnalytics
import app.driver2.DriverController
import dagger.internal.Factory
import javax.inject.Provider

class SessionTimerFactory(
    private val applicationHolder: Provider<DriverController>,
    private val sessionAnalytics: Provider<SessionAnalytics>,
) : Factory<SessionTimer> {

    /**
     * Neither provider is resolved until get() runs.
     */
    override fun get(): SessionTimer = createSessionTimer(
        applicationHolder = applicationHolder.get(),
        sessionAnalytics = sessionAnalytics.get(),
    )

    companion object {
        @JvmStatic
        fun create(
            applicationHolder: Provider<DriverController>,
            sessionAnalytics: Provider<SessionAnalytics>,
        ): SessionTimerFactory = SessionTimerFactory(
            applicationHolder = applicationHolder,
            sessionAnalytics = sessionAnalytics,
        )

        fun createSessionTimer(
            applicationHolder: DriverController,
            sessionAnalytics: SessionAnalytics,
        ): SessionTimer = SessionTimer(
            applicationHolder = applicationHolder,
            sessionAnalytics = sessionAnalytics,
        )
    }
}
