package app.events2

import com.priravik.remote.dto.Event

/** One handler of the events that come with the driver's state; the dispatcher asks each in turn. */
interface EventHandler {
    /** Returns true when this handler consumed the event, so no later handler sees it. */
    fun handle(event: Event): Boolean
}
