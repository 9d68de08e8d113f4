/*
 * Base view control that starts observing the Started timer's LiveData once its buttons are
 * styled, calling onProgress with the current and max values while the timer is running and
 * onFinished for every other state.
 */
package app.ordertimer2

import android.view.View
import android.view.ViewGroup
import app.timer.Timer2
import com.priravik.driver.ui.controls.ControlViewBase
import com.priravik.driver.ui.controls.ControlsComponent

/**
 * Базовый класс для всех контролов таймера
 */
internal abstract class TimerControl(
    viewGroup: ViewGroup,
) : ControlViewBase(viewGroup) {

    /**
     * Resolved lazily on first use, which happens inside styleButtons.
     */
    private val viewModel: ObservedTimer by lazy {
        (viewModelLazy.value as ControlsComponent).locationTracker
    }

    override fun styleButtons(view: View) {
        // Base styling runs first, before the observer is attached.
        super.styleButtons(view)
        // Bound to the control's lifecycle owner, so updates stop when that owner is destroyed.
        viewModel.timerData.observe(lifecycle) { state ->
            when (state) {
                is Timer2.ExpiryState.Running -> {
                    onProgress(
                        current = state.current,
                        final = state.max
                    )
                }

                else -> {
                    onFinished()
                }
            }
        }
    }

    /**
     * Subclasses render progress here; final carries the timer's max.
     */
    abstract fun onProgress(current: Long, final: Long)
    abstract fun onFinished()
}
