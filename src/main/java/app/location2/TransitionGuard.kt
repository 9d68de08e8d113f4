package app.location2

import app.state.EventStateMachine

/**
 * Sends the event only when the current state is in states; otherwise it is dropped.
 */
fun EventStateMachine.dispatchEvent(states: Array<Any?>, event: Any) {
    if (states.contains(this.getState())) {
        send(
            event
        )
    }
}
