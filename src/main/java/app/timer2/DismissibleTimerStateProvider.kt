/*
 * Supplies DismissibleTimerState as a Dagger Factory. The Provider passed to create is read again
 * on every get, so each call builds a new state with its own dismissed flag. Nothing is shared
 * between the states it returns.
 */
package app.timer2

import app.usecase.ObserveIsAutoAssignTimerDismissible
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Factory for [DismissibleTimerState].
 */
class DismissibleTimerStateProvider(
    private val observeIsAutoAssignTimerDismissible: Provider<ObserveIsAutoAssignTimerDismissible>,
) : Factory<DismissibleTimerState> {
    override fun get(): DismissibleTimerState =
            newInstance(observeIsAutoAssignTimerDismissible.get())

    companion object {
        @JvmStatic
        fun create(
            observeIsAutoAssignTimerDismissible: Provider<ObserveIsAutoAssignTimerDismissible>,
        ): DismissibleTimerStateProvider =
                DismissibleTimerStateProvider(observeIsAutoAssignTimerDismissible)

        // Builds the state from a dependency that is already resolved; get passes its Provider's
        // value here.
        fun newInstance(
            observeIsAutoAssignTimerDismissible: ObserveIsAutoAssignTimerDismissible,
        ): DismissibleTimerState =
                DismissibleTimerState(observeIsAutoAssignTimerDismissible)
    }
}
