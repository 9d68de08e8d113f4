/*
 * Exposes the source's flow for the Started timer code as LiveData for view observers.
 */
package app.ordertimer2

import androidx.lifecycle.asLiveData
import app.provider2.TimerFlowSource
import app.timer.Timer2

class ObservedTimer(
    observeTimer: TimerFlowSource
) {
    val timerData = observeTimer
        .observe(Timer2.TimerCode.Started)
        .asLiveData()
}
