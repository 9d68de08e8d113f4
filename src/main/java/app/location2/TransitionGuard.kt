package app.location2

import com.tinder.StateMachine as EventStateMachine

/**
 * Sends the event to the state machine only when its current state is one of the given states, and
 * otherwise ignores it.
 */
fun <S : Any, E : Any, SE : Any> EventStateMachine<S, E, SE>.dispatchEvent(states: Array<Any?>, event: E) {
    if (states.contains(this.state)) {
        transition(
            event
        )
    }
}
