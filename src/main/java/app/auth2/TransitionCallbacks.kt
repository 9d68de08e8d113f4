package app.auth2

import androidx.transition.k_2
import androidx.transition.r_2

class TransitionCallbacks(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) : r_2() {

    /**
     * Both callbacks ignore the transition argument and only run the given lambda.
     */
    override fun a(transition: k_2) = onStart.invoke()

    override fun e(transition: k_2) = onEnd.invoke()
}
