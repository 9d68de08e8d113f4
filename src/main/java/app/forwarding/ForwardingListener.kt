package app.forwarding

import app.time.TimeListener

// Forwards every event to a listener that is attached later.
open class ForwardingListener : TimeListener {
    var listener: TimeListener? = null

    override fun onEvent(value: Any) {
        // Throws instead of silently dropping the event when no listener has been attached yet.
        listener.let {
            if (it == null) throw NullPointerException("Listener is not set.")
            it.onEvent(value)
        }
    }
}
