/*
 * Builds InactivityMonitor instances for dependency injection. The static create wraps five
 * providers in a factory. Each get call then resolves every provider at that moment and passes the
 * values to createMonitor, which calls the constructor. Nothing is cached here, so every get
 * returns a new monitor.
 */
package com.priravik.driver.feature.inactive

import analytics.EventTracker
import android.content.Context
import app.driver2.SessionController
import dagger.internal.Factory
import javax.inject.Provider as ValueProvider
import kotlinx.coroutines.CoroutineScope
import app.memory.SystemParameterSource

/**
 * Implements Dagger's Factory so a generated component can request a monitor; the providers follow
 * the constructor's parameter order.
 */
class InactivityMonitorFactory(
    private val appContextProvider: ValueProvider<Context>,
    private val scopeProvider: ValueProvider<CoroutineScope>,
    private val logoutHolderProvider: ValueProvider<SessionController>,
    private val analyticsProvider: ValueProvider<EventTracker>,
    private val getSystemParameterProvider: ValueProvider<SystemParameterSource>
) : Factory<InactivityMonitor> {

    companion object {
        @JvmStatic
        fun create(
            appContext: ValueProvider<Context>,
            scope: ValueProvider<CoroutineScope>,
            logoutHolder: ValueProvider<SessionController>,
            analytics: ValueProvider<EventTracker>,
            getSystemParameter: ValueProvider<SystemParameterSource>
        ) : InactivityMonitorFactory {
            return InactivityMonitorFactory(
                appContextProvider = appContext,
                scopeProvider = scope,
                logoutHolderProvider = logoutHolder,
                analyticsProvider = analytics,
                getSystemParameterProvider = getSystemParameter
            )
        }

        /**
         * Lets callers that hold plain values build a monitor without providers; get goes through
         * it, so both paths construct the monitor the same way.
         */
        fun createMonitor(
            appContext: Context,
            scope: CoroutineScope,
            logoutHolder: SessionController,
            analytics: EventTracker,
            getSystemParameter: SystemParameterSource
        ): InactivityMonitor {
            return InactivityMonitor(appContext, scope, logoutHolder, analytics, getSystemParameter)
        }
    }

    /**
     * Provider values are fetched on each call, not when the factory is created.
     */
    override fun get(): InactivityMonitor {
        return InactivityMonitorFactory.createMonitor(
            appContext = appContextProvider.get(),
            scope = scopeProvider.get(),
            logoutHolder = logoutHolderProvider.get(),
            analytics = analyticsProvider.get(),
            getSystemParameter = getSystemParameterProvider.get()
        )
    }
}
