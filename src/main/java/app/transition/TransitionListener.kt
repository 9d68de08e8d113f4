package app.transition

import com.tinder.StateMachine

/** Told of every valid transition of the TransitionHub's machine. */
interface TransitionListener {
    fun onTransition(transition: StateMachine.Transition.Valid<Phase, Status2, Any>)
}
