package app.ui.helpers

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores taps within [intervalMillis] of the last one it handled, so a
 * double tap on a save button saves once.
 */
fun View.setSafeClickListener(intervalMillis: Long = 1000L, onSafeClick: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick?.let { now - it < intervalMillis } == true) return@setOnClickListener
        lastClick = now
        onSafeClick(view)
    }
}
