/*
 * Dagger factory for an EventDispatcher: get() reads the handler set from the injected provider
 * and passes it to createProvider, which casts it to a set of EventHandler.
 */
package app.handlers

import app.events2.EventHandler

import dagger.internal.Factory
import javax.inject.Provider

class HandlersProvider(
    private val handlers: Provider<*>
) : Factory<EventDispatcher> {
    override fun get(): EventDispatcher {
        val value = handlers.get()
        // A provider value that is not a Set throws ClassCastException here.
        return HandlersProviderFactory.createProvider(value as Set<*>)
    }

    companion object HandlersProviderFactory {
        @JvmStatic
        fun create(handlers: Provider<*>): HandlersProvider {
            return HandlersProvider(handlers)
        }

        @Suppress("UNCHECKED_CAST")
        fun createProvider(handlers: Set<*>): EventDispatcher {
            return EventDispatcher(handlers as Set<EventHandler>)
        }
    }
}
