/*
 * Starts, at app startup, a collector of the session flow from the dependency graph, launched in
 * its httpClient scope. Each non-null session first switches off the session router when it is
 * expired or a guest, then is passed to every handler in the filter set. With mapLatest, a newer
 * session can cancel a handler pass still suspended.
 */
package com.priravik.driver.feature.session

import android.content.Context
import androidx.startup.Initializer
import app.di3.DependencyGraph
import app.di11.ComponentLookup
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

class SessionInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val dependencyGraph = ComponentLookup
            .requireComponent<DependencyGraph>(context)
        // The handler set is taken once, before the session flow starts
        val filters = dependencyGraph.filters

        dependencyGraph.schedulers.observeSession().filterNotNull()
            .mapLatest { session ->
                if (session.isExpiredOrGuest()) {
                    // The router is only switched off here; nothing in this collector switches it
                    // back on for a later valid session.
                    dependencyGraph.sessionRouter.isEnabled = false
                }
                filters.forEach { stateHandler ->
                    stateHandler.handleState(context, session)
                }
            }
            .launchIn(dependencyGraph.httpClient)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No declared dependencies, so App Startup may run this before or after other
        // initializers.
        return emptyList()
    }
}
