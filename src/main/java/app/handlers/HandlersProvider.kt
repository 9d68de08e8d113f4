package app.handlers

import app.events2.EventHandler

import gh.d_2
import javax.inject.Provider

class HandlersProvider(
    private val handlers: Provider<*>
) : d_2<EventDispatcher> {
    override fun get(): EventDispatcher {
        val value = handlers.get()
        // The provided value must be a Set; any other type throws ClassCastException here.
        return HandlersProviderFactory.createProvider(value as Set<*>)
    }

    /**
     * Every call to get() builds a new EventDispatcher from the current set.
     */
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
