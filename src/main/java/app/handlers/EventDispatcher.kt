package app.handlers

import app.events2.EventHandler
import com.priravik.remote.dto.Event

class EventDispatcher(
    private val handlers: @JvmSuppressWildcards Set<EventHandler>
) {
    /**
     * A null or empty list does nothing; an event no handler consumes is dropped.
     */
    fun dispatch(events: List<Event>?) {
        events?.forEach { event ->
            // Stops at the first handler that consumes the event
            handlers.any { handler ->
                handler.handle(event)
            }
        }
    }
}
