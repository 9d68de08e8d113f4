/*
 * Adapts a transition listener to two lambdas, running onStart when a transition begins and onEnd
 * when it finishes, while the adapter leaves other events as no-ops.
 */
package app.auth2

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class TransitionCallbacks(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) : TransitionListenerAdapter() {

    override fun onTransitionStart(transition: Transition) = onStart.invoke()

    override fun onTransitionEnd(transition: Transition) = onEnd.invoke()
}
