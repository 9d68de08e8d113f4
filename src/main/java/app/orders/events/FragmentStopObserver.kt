/*
 * Lifecycle observer attached to a fragment view, shared with FragmentDelayedTasks through its
 * handler and pending-tag set. On each start it cancels the 200 ms tag removal. It then skips the
 * callback once if the tag is pending, and otherwise runs the callback 10 ms later in the owner's
 * lifecycle scope.
 */
package app.orders.events

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FragmentStopObserver(
    private val handler: Handler,
    private val tag: String,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: () -> Unit,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Drops the 200 ms tag removal that FragmentDelayedTasks queued on this handler at
        // fragment start.
        handler.removeCallbacksAndMessages("fragment")
        if (FragmentDelayedTasks.getPendingTags().contains(tag)) {
            // Consumes the mark, so only the first view start after activity destruction is
            // skipped and later ones run the callback.
            FragmentDelayedTasks.getPendingTags().remove(tag)
            return
        }

        // The coroutine is tied to the view owner's scope, so the callback does not run if that
        // lifecycle is destroyed within the 10 ms delay.
        lifecycleOwner.lifecycleScope.launch {
            delay(10)
            callback()
        }
    }

}
