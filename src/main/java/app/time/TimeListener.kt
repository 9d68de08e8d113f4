package app.time

/** Receives the events that a ForwardingListener hands on. */
interface TimeListener {
    fun onEvent(value: Any)
}
