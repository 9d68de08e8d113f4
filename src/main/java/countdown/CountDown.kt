/*
 * Immutable snapshot of one running countdown, passed from the controller to the snackbar for
 * display.
 */
package countdown

import app.timer.Timer2

data class CountDown(
    val code: Timer2.TimerCode,
    val message: String,
    val currentMs: Long,
    val totalMs: Long,
    val onCanceled: () -> Unit
)
