// Minified name under which the menu calls AndroidX's TransitionManager (a = beginDelayedTransition);
// hands on to the served library.
package androidx.transition

import android.view.ViewGroup

object s_2 {
    @JvmStatic
    fun a(sceneRoot: ViewGroup) = TransitionManager.beginDelayedTransition(sceneRoot)
}
