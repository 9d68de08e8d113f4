/*
 * Keeps the latest UiEvent from PushEvents and shows it as a snackbar on a ViewSource that starts.
 * The controller acts as its own LifecycleOwner, driven to RESUMED, so its LiveData observer does
 * not depend on any screen's lifecycle. scheduleFor debounces by container class and posts
 * runPending after 200 ms. The event is cleared only when ConsumeRequest reports that it was
 * shown.
 */
package app.contracts

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.lanlanor.PushEvents
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar

class PendingNavigationController(
    appEvent: PushEvents
) : LifecycleOwner {

    /**
     * Only one event is kept, so a newer event overwrites an older one that has not yet been
     * shown.
     */
    private var pendingRequest: UiEvent? = null
    private var lastContainerHash: Int = 0
    private val activityTracker = LifecycleDispatcher(this)
    private val handler = Handler(Looper.getMainLooper())

    override val lifecycle: Lifecycle
        get() = activityTracker.lifecycle

    init {
        // LiveData delivers only to an active observer, so nothing arrives until the posted
        // lifecycle events have moved the registry to at least STARTED.
        appEvent.getEffectLiveData().observe(this) { data ->
            pendingRequest = data
        }
    }

    private fun ConsumeRequest(
        viewSource: ViewSource,
        data: UiEvent
    ): Boolean {
        if (viewSource is Activity) {
            // An exception while building or showing the message becomes false, so the event stays
            // pending.
            return runCatching {
                val useractivity = viewSource
                val msg = when (data) {
                    is UiEvent.TextMessage -> data.text
                    is UiEvent.ErrorState -> useractivity.getErrorMessage(data.error)
                }
                useractivity.showSnackbar(msg)
            }.getOrDefault(
                defaultValue = false
            )
        }
        if (viewSource is Fragment) {
            val context = viewSource.context
            // Fragments need to be added and have an attached context; otherwise the event stays pending.
            if (viewSource.isAdded && context != null) {
                val msg = when (data) {
                    is UiEvent.TextMessage -> data.text
                    is UiEvent.ErrorState -> context.getErrorMessage(data.error)
                }
                return viewSource.showSnackbar(msg)
            }
        }
        return false
    }

    private fun runPending(hash: Int, container: ViewSource) {
        // If a different container class was scheduled after this run was posted, the run is stale
        // and does nothing.
        if (lastContainerHash == hash) {
            val event = pendingRequest
            if(event!=null){
                if(ConsumeRequest(container, event)){
                    pendingRequest = null
                }
            }
        }
    }

    // Shows the pending event after a short delay, unless another container class came up meanwhile
    fun scheduleFor(container: ViewSource) {
        // The key is the class, not the instance. If activity A starts and then its fragment F
        // starts, A's queued run is cancelled and F's is scheduled. A later start of F's class
        // again schedules nothing.
        val hash = container.javaClass.hashCode()
        if (lastContainerHash != hash) {
            lastContainerHash = hash
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                runPending(hash, container)
            }, 200L)
        }
    }

    // Moves its registry up to RESUMED on the main thread
    private class LifecycleDispatcher(owner: LifecycleOwner) {

        private val registry = LifecycleRegistry(owner)
        private val handler = Handler(Looper.getMainLooper())

        /**
         * These events are posted rather than applied at once, so the registry reaches RESUMED
         * only after the main looper has run them.
         */
        init {
            dispatchState(Lifecycle.Event.ON_CREATE)
            dispatchState(Lifecycle.Event.ON_START)
            dispatchState(Lifecycle.Event.ON_RESUME)
        }

        val lifecycle: Lifecycle
            get() = registry

        private fun dispatchState(targetState: Lifecycle.Event) {
            handler.post {
                dispatchStateNow(targetState)
            }
        }

        private fun dispatchStateNow(targetState: Lifecycle.Event) {
            registry.handleLifecycleEvent(targetState)
        }
    }

}
