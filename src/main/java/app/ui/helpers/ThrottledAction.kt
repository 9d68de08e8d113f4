/*
 * Runs the action only when more than intervalMillis of elapsed realtime has passed since its last
 * run, and drops every other call.
 */
package app.ui.helpers

import android.os.SystemClock

class ThrottledAction(private val intervalMillis: Long, private val action: () -> Unit) {

    private var lastInvokeTime = 0L

    fun runIfReady() {
        if (SystemClock.elapsedRealtime() - lastInvokeTime > intervalMillis) {
            lastInvokeTime = SystemClock.elapsedRealtime()
            action()
        }
    }
}
