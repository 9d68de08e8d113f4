package app.transition

import Id.a_2.e_2.b_2

/** Told of every valid transition of the TransitionHub's machine. */
interface TransitionListener {
    fun onTransition(transition: b_2)
}
