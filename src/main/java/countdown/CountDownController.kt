/*
 * Starts reversed timers in the ticker registry and mirrors their ticks into one LiveData of
 * CountDown snapshots. start registers the timer and then subscribes to its flow. Each
 * subscription job is kept by timer code, so a restart or cancel for that code stops the earlier
 * collector. Running states publish a snapshot, Expired runs onFinished and clears, and any other
 * state clears. Every code writes to the same LiveData, so the most recent emission from any timer
 * is what observers see.
 */
package countdown

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.timer.Timer2
import app.timer2.TickerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CountDownController(
    private val coroutineScope: CoroutineScope,
    private val timerRepository: TickerRegistry
) {

    /**
     * Collector jobs keyed by timer code; put returns and cancels any previous job for the same
     * code, so at most one collector per code is active.
     */
    private val timers = mutableMapOf<Timer2.TimerCode, Job>()

    private val mutableCountDown = MutableLiveData<CountDown?>()

    val countDown: LiveData<CountDown?> = mutableCountDown

    fun start(
        code: Timer2.TimerCode,
        message: String,
        durationMs: Long,
        onCanceled: () -> Unit = {},
        onFinished: () -> Unit = {}
    ) {
        coroutineScope.launch {
            // The Reversed state counts down toward zero; durationMs 5000 starts with current 5000
            // and max 5000, and min 0.
            timerRepository.start(
                Timer2(
                    code = code,
                    type = Timer2.TickerState.Reversed(
                        min = 0L,
                        current = durationMs,
                        max = durationMs
                    )
                )
            )

            // Subscription starts only after the registry start call has returned inside this
            // coroutine.
            launchCountDown(code, message, onCanceled, onFinished)
        }
    }

    /**
     * Stops collection at once and stops the registry timer asynchronously. The LiveData is
     * cleared immediately, whichever code it is currently showing.
     */
    fun cancel(code: Timer2.TimerCode) {
        timers.remove(code)?.cancel()

        coroutineScope.launch {
            timerRepository.stop(code)
        }

        mutableCountDown.value = null
    }

    private fun launchCountDown(
        code: Timer2.TimerCode,
        message: String,
        onCanceled: () -> Unit,
        onFinished: () -> Unit
    ) {
        coroutineScope.launch {
            // Null emissions are skipped; launchIn(this) makes the collector a child of this
            // launched coroutine.
            timerRepository.getOrCreateFlow(code).filterNotNull()
                .onEach { state ->
                    when (state) {
                        is Timer2.ExpiryState.Running -> {
                            mutableCountDown.value = CountDown(
                                code = code,
                                message = message,
                                currentMs = state.current,
                                totalMs = state.max,
                                onCanceled = onCanceled
                            )
                        }

                        is Timer2.ExpiryState.Expired -> {
                            onFinished()
                            timerRepository.stop(code)
                            // This cancels the job that is running this block. The following
                            // assignment still runs because it does not suspend.
                            timers.remove(code)?.cancel()
                            mutableCountDown.value = null
                        }

                        else -> mutableCountDown.value = null
                    }
                }
                .launchIn(this)
                .let { job -> timers.put(code, job)?.cancel() }
        }
    }
}
