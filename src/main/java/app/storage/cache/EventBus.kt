package app.storage.cache

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners of file events (name, file, flag), registered by the application at start. */
class EventBus {
    fun interface Listener {
        fun onEvent(name: Any?, file: Any?, flag: Any?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.add(listener)
    }

    companion object {
        @JvmField
        val instance = EventBus()
    }
}
