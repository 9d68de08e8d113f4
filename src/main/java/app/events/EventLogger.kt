package app.events

import timber.log.Timber

/** Logs each analytics event with the trackers that accepted it. */
class EventLogger : EventSink {
    override fun log(list: List<String>, str: String, map: Map<String, Any>) {
        Timber.tag("Analytics").d("%s -> %s %s", str, list.joinToString(), map)
    }
}
