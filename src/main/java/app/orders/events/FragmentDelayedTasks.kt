/*
 * Runs a callback each time a fragment's view starts, except the first view start after the host
 * activity was destroyed. A process-wide set of fragment class names marks that skip. Activity
 * destruction adds the name and schedules its removal after 1000 ms. Fragment start schedules
 * removal after 200 ms. FragmentStopObserver, attached to every new view lifecycle, cancels the
 * 200 ms message, consumes a pending name, and otherwise runs the callback.
 */
package app.orders.events

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class FragmentDelayedTasks {

    companion object {
        // Tags of fragments whose activity was just destroyed; their next view callback is skipped.
        private val sPendingTags = mutableSetOf<String>()

        fun getPendingTags(): MutableSet<String> {
            return sPendingTags
        }

        @JvmStatic
        fun Fragment.bindToFragment(callback: () -> Unit) {
            // All bindings from fragments of the same class share this key in sPendingTags.
            val tag = this::class.java.simpleName
            // One handler per binding; the cancel calls below reach only messages posted through
            // this handler.
            val handler = Handler(Looper.getMainLooper())

            val observerActivity = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Marks the fragment so its next view start skips the callback; the 1000 ms
                    // message below clears the mark if no view start consumes it first.
                    sPendingTags.add(tag)
                    sendDelayedMessage(handler, { removeTag(tag) }, "activity", 1000)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    // Cancels a pending 1000 ms removal posted through this handler, keeping the
                    // tag pending.
                    handler.removeCallbacksAndMessages("activity")
                }

                private fun removeTag(s: String) {

                    sPendingTags.remove(s)

                }
            }

            requireActivity().lifecycle.addObserver(observerActivity)

            val observerFragment = object : DefaultLifecycleObserver {

                private fun removeTag(tag: String) {

                    sPendingTags.remove(tag)

                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    // Posts a 200 ms tag removal under the fragment token;
                    // FragmentStopObserver.onStart cancels it through the same handler.
                    sendDelayedMessage(handler, { removeTag(tag) }, "fragment", 200)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // Detaches the activity observer so the activity lifecycle no longer holds it
                    // once this fragment is gone.
                    requireActivity().lifecycle.removeObserver(observerActivity)
                }
            }

            lifecycle.addObserver(observerFragment)

            // Fires for each view lifecycle owner the fragment creates, so every recreated view
            // gets its own FragmentStopObserver.
            viewLifecycleOwnerLiveData.observe(this) {
                val depLifecycle = it.lifecycle

                depLifecycle.addObserver(
                    FragmentStopObserver(
                        handler,
                        tag,
                        it,
                        callback
                    )
                )
            }
        }

        // The token lets pending messages be cancelled through removeCallbacksAndMessages.
        private fun sendDelayedMessage(handler: Handler, runnable: Runnable?, token: Any?, delay: Long) {
            val message = Message.obtain(handler, runnable)
            message.target = null
            // The token goes in obj so removeCallbacksAndMessages(token) can match and drop this
            // message before it runs.
            message.obj = token

            handler.sendMessageDelayed(message, delay)
        }
    }
}
