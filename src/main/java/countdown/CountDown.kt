package countdown

import app.timer.Timer

/**
 * currentMs counts down from totalMs; onCanceled runs when the snackbar's cancel action is tapped.
 */
data class CountDown(
    val code: Timer.TimerCode,
    val message: String,
    val currentMs: Long,
    val totalMs: Long,
    val onCanceled: () -> Unit
)
