package app.timer2

import app.usecase.ObserveIsAutoAssignTimerDismissible
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class DismissibleTimerState(
    observeIsAutoAssignTimerDismissible: ObserveIsAutoAssignTimerDismissible,
) {
    /**
     * Invoked once here, so every observeDismissible call combines this same flow.
     */
    private val source = observeIsAutoAssignTimerDismissible()
    /**
     * True means dismiss is not in effect. combine reads this value at once, so the first output
     * waits only on source.
     */
    private val dismissed = MutableStateFlow(true)

    /**
     * Emits `true` while [dismiss] is not in effect and the source emits `false`.
     *
     * @see restore
     */
    fun observeDismissible(): Flow<Boolean> = combine(
        dismissed,
        source,
    ) { fDismissed, fActive ->
        fDismissed && !fActive
    }

    /**
     * Makes [observeDismissible] emit `false`.
     *
     * @see observeDismissible
     * @see restore
     */
    fun dismiss() {
        dismissed.value = false
    }

    /**
     * Undoes [dismiss], bringing back the initial state.
     *
     * @see observeDismissible
     * @see dismiss
     */
    fun restore() {
        dismissed.value = true
    }
}
