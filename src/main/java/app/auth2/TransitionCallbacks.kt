package app.auth2

import androidx.transition.Transition as k_2
import androidx.transition.TransitionListenerAdapter as r_2

class TransitionCallbacks(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) : r_2() {

    /**
     * Both callbacks ignore the transition argument and only run the given lambda.
     */
    override fun onTransitionStart(transition: k_2) = onStart.invoke()

    override fun onTransitionEnd(transition: k_2) = onEnd.invoke()
}
